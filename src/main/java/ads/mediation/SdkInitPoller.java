/*
 * Polls AppLovinSdk.isInitialized every 200 ms for up to 5 seconds. The first tick that sees it
 * initialized cancels the timer, which also suppresses onFinish, and posts one runnable to the
 * adapter's main handler. If 5 seconds pass first, onFinish posts a different runnable. Both
 * runnables are built with this poller and the init callback.
 */
package ads.mediation;

import android.os.CountDownTimer;

import com.applovin.sdk.AppLovinSdk;

import ads3.InitCompleteCallback;

public final class SdkInitPoller extends CountDownTimer {
    public final MaxAdapter adapter;
    public final InitCompleteCallback initCallback;

    public SdkInitPoller(MaxAdapter adapter, InitCompleteCallback initCallback) {
        super(5_000L, 200L);
        this.adapter = adapter;
        this.initCallback = initCallback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (AppLovinSdk.getInstance(adapter.context).isInitialized()) {
            cancel();
            adapter.mainHandler.post(new io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.g_2(2, this, initCallback));
        }
    }

    @Override
    public void onFinish() {
        adapter.mainHandler.post(new io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.f_2(2, this, initCallback));
    }
}
