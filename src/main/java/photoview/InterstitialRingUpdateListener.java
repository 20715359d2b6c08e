/*
 * Turns each animated value, the milliseconds left, into the dialog's countdown text and ring
 * angle.
 */
package photoview;

import android.animation.ValueAnimator;

import fancy.lib.common.ui.view.InterstitialRingAnimView;

import app.core2.Logger;

public final class InterstitialRingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final InterstitialLoadingDialog host;
    public final int totalMillis;

    public InterstitialRingUpdateListener(InterstitialLoadingDialog host, int totalMillis) {
        this.host = host;
        this.totalMillis = totalMillis;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Logger log = InterstitialLoadingDialog.LOG;
        int remaining = (Integer) animation.getAnimatedValue();
        // Adding one means 999 ms left still shows "1", and the final value 0 also shows "1".
        long seconds = (long) remaining / 1000L + 1L;
        this.host.countdownText.setText(String.valueOf(seconds));
        InterstitialRingAnimView ringView = this.host.ringView;
        // Integer steps give a percent, then degrees: with totalMillis 5000 and 2500 left,
        // 2500*100/5000 is 50, and 50*360/100 is 180.
        ringView.sweepAngle = remaining * 100 / this.totalMillis * 360 / 100;
        ringView.invalidate();
    }
}
