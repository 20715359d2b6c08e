/*
 * Checks whether a rewarded ad is ready for the unlock control on the main compression screen.
 * While it is not ready and the reward dialog is still showing, it calls waitForReward again.
 */
package app.ui.listener;

import ads3.AdMediationManager;

import app.core3.LicenseController;

import fancy.lib.videocompress.ui.activity.VideoCompressMainActivity;

public final class MainRefreshRunnable implements Runnable {
    public final VideoCompressMainActivity activity;
    public final long delayMillis;

    public MainRefreshRunnable(VideoCompressMainActivity videoCompressMainActivity, long j) {
        this.activity = videoCompressMainActivity;
        this.delayMillis = j;
    }

    @Override
    public final void run() {
        int i = VideoCompressMainActivity.DEFAULT_CODE;
        VideoCompressMainActivity videoCompressMainActivity = this.activity;
        // During a trial period the ad check is skipped, and only the retry below can run.
        if (!LicenseController.isInTrialPeriod(videoCompressMainActivity)) {
            AdMediationManager.AdLoader2 adLoader2 = AdMediationManager.getInstance().rewardedLoader;
            if (adLoader2 != null && adLoader2.isLoaded()) {
                // Once an ad is loaded, unlock is enabled, the video icon is shown (0 is VISIBLE)
                // and the loading indicator is hidden (8 is GONE). No retry follows.
                videoCompressMainActivity.unlockView.setEnabled(true);
                videoCompressMainActivity.videoIconView.setVisibility(0);
                videoCompressMainActivity.rewardLoading.setVisibility(8);
                return;
            }
        }
        if (videoCompressMainActivity.rewardDialog.isShowing()) {
            // The value passed on grows by 1000 on each round, for example 1000 and then 2000.
            videoCompressMainActivity.waitForReward(this.delayMillis + 1000);
        }
    }
}
