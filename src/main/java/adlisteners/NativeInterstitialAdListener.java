/*
 * Ad-show callback for a NativeInterstitialActivity. When the native ad appears, it restarts the
 * close button's countdown from zero with the number and progress visible and the close icon
 * hidden. When the ad closes, it clears the activity's ad reference.
 */
package adlisteners;

import android.view.View;

import fancy.lib.ads.ui.activity.NativeInterstitialActivity;
import fancy.lib.ads.ui.view.ButtonCountDownTimer;
import fancy.lib.ads.ui.view.CountDownProgressButton;

import ads3.AdMediationManager;

public final class NativeInterstitialAdListener implements AdMediationManager.AdShowListener
{
    public final NativeInterstitialActivity activity;

    public NativeInterstitialAdListener(NativeInterstitialActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAdShowed()
    {
        NativeInterstitialActivity.LOG3.debug("native ad showed");
        CountDownProgressButton closeButton = activity.closeButton;
        // Any running timer is cancelled first, so two countdowns never drive the same button at
        // once.
        if(closeButton.countDownTimer != null)
            closeButton.countDownTimer.cancel();

        closeButton.numberText.setVisibility(View.VISIBLE);
        closeButton.progressBar.setVisibility(View.VISIBLE);
        closeButton.progressBar.setProgress(0);
        closeButton.closeIcon.setVisibility(View.GONE);
        // Resetting the flag makes the button count as unfinished again.
        closeButton.finished = false;
        // Duration and tick interval are both 5 * 1000 = 5000 ms.
        closeButton.countDownTimer = new ButtonCountDownTimer(closeButton, 5 * 1000L, 5 * 1000L);
        closeButton.countDownTimer.start();
    }

    @Override
    public final void onAdClosed()
    {
        activity.ad = null;
    }
}
