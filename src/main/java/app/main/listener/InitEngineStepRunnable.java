/*
 * Waits for the I_InitEngine interstitial by polling. Each run calls onEngineReady at once when
 * the ad may not be shown or is already ready, and otherwise schedules a fresh copy with one fewer
 * retry.
 */
package app.main.listener;

import adtype.AdType;

import ads3.AdMediationManager;

import engine.InitEngineItem;

import fancy.lib.main.ui.activity.InitEngineActivity;

/**
 * Reposts itself every 200 ms, up to the remaining retry count, before reporting the engine as ready.
 */
public final class InitEngineStepRunnable implements Runnable {
    public final InitEngineActivity activity;
    public final InitEngineItem item;
    public final int retryCount;

    public InitEngineStepRunnable(InitEngineActivity activity, InitEngineItem infoItem, int retryCount) {
        this.activity = activity;
        this.item = infoItem;
        this.retryCount = retryCount;
    }

    @Override
    public final void run() {
        if (!AdMediationManager.getInstance().canShowAd(AdType.Interstitial, "I_InitEngine") || AdMediationManager.getInstance().isInterstitialReady()) {
            this.activity.onEngineReady(this.item);
            return;
        }
        int remaining = this.retryCount - 1;
        // Starting from 40, as InitEngineTaskRunnable does, copies 40 down to 0 each repost, and
        // the copy holding 0 reaches -1 and gives up. That makes 41 runs of 200 ms, or 8.2 s.
        if (remaining < 0) {
            this.activity.onEngineReady(this.item);
        } else {
            this.activity.postDelayed(new InitEngineStepRunnable(this.activity, this.item, remaining), 200L);
        }
    }
}
