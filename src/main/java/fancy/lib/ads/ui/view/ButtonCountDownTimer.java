/*
 * Drives a CountDownProgressButton. Every 100 ms it writes the seconds left and a percent
 * progress; when time runs out it swaps both for the close icon, marks the button finished and
 * lets the interstitial page close through its listener.
 */
package fancy.lib.ads.ui.view;

import android.os.CountDownTimer;
import android.view.View;

import adlisteners.NativeInterstitialListener;

public final class ButtonCountDownTimer extends CountDownTimer {
    public final CountDownProgressButton button;
    public final long durationMillis;

    public ButtonCountDownTimer(CountDownProgressButton button, long durationMillis, long finishMillis) {
        super(durationMillis, 100);
        this.button = button;
        // Progress is measured against finishMillis, while the timer itself runs for
        // durationMillis.
        this.durationMillis = finishMillis;
    }

    @Override
    public void onTick(long millisLeft) {
        // Rounds up to whole seconds: 2450 ms left shows 3, and 950 ms shows 1.
        button.numberText.setText(String.valueOf((millisLeft / 1000) + 1));
        int progress = (int) ((durationMillis - millisLeft) * 100 / durationMillis);
        button.progressBar.setProgress(progress);
    }

    @Override
    public void onFinish() {
        button.numberText.setVisibility(View.GONE);
        button.progressBar.setVisibility(View.GONE);
        button.closeIcon.setVisibility(View.VISIBLE);
        button.finished = true;
        CountDownProgressButton.CountDownProgressButtonListener listener = button.listener;
        if (listener != null) {
            ((NativeInterstitialListener) listener).activity.closeAllowed = true;
        }
    }
}
