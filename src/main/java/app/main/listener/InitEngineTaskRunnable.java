/*
 * Kind 0 adds a processing init-engine row to an InitEngineActivity list, scrolls to it and
 * animates progress from 70 to 95 over 8.2 s. It then either waits for the interstitial through
 * InitEngineStepRunnable or reports the row ready at once. Kind 1 starts a speed test on a
 * NetworkSpeedTestPresenter that still has a view. Any other kind casts owner to M1 and calls M1.d
 * on it.
 */
package app.main.listener;

import com.inmobi.media.M1;

import adtype.AdType;

import ads3.AdMediationManager;

import engine.InitEngineItem;

import fancy.lib.main.ui.activity.InitEngineActivity;
import fancy.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;

import fancybattery.clean.security.phonemaster.R;

import speedtest.SpeedTestTimer;

import contract.SpeedTestView;

/**
 * Runs one of several small tasks, chosen by kind, on the captured value.
 */
public final class InitEngineTaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public InitEngineTaskRunnable(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                InitEngineActivity activity = (InitEngineActivity) owner;
                String str = activity.getString(R.string.text_init_engine);
                InitEngineItem infoItem = new InitEngineItem();
                infoItem.processing = true;
                infoItem.title = str;
                infoItem.info = "";
                activity.optimizeInfoList.add(infoItem);
                activity.adapter.notifyDataSetChanged();
                // getItemCount() - 1 is the row just added; with four rows it scrolls to index 3.
                activity.recyclerView.smoothScrollToPosition(activity.adapter.getItemCount() - 1);
                activity.animateProgress(70, 95, 8200L);
                // Waiting happens only when the interstitial may be shown but is not ready yet.
                // Forty retries at 200 ms span the same 8200 ms as the progress animation.
                if (AdMediationManager.getInstance().canShowAd(AdType.Interstitial, "I_InitEngine") && !AdMediationManager.getInstance().isInterstitialReady()) {
                    activity.postDelayed(new InitEngineStepRunnable(activity, infoItem, 40), 200L);
                    return;
                }
                activity.onEngineReady(infoItem);
                break;
            }
            case 1: {
                NetworkSpeedTestPresenter networkSpeedTestPresenter = (NetworkSpeedTestPresenter) owner;
                SpeedTestView speedTestView = (SpeedTestView) networkSpeedTestPresenter.view;
                if (speedTestView != null) {
                    // The running flag, the posted view update and the timeout timer all happen
                    // only while a view is attached; with no view this kind does nothing.
                    networkSpeedTestPresenter.testRunning = true;
                    networkSpeedTestPresenter.mainHandler.post(new androidx.core.app.a_2(speedTestView, 3));
                    networkSpeedTestPresenter.timeoutTimer = new SpeedTestTimer(networkSpeedTestPresenter);
                    networkSpeedTestPresenter.timeoutTimer.start();
                }
                break;
            }
            default: {
                M1.d((M1) owner);
                break;
            }
        }
    }

}
