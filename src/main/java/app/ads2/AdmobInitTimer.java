/*
 * Waits up to five seconds for the provider's initialized flag, checking it every 200 ms, and
 * posts a task with the callback to the main thread either when the flag is seen or when the time
 * runs out.
 */
package app.ads2;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import ads3.InitCompleteCallback;
import app.ui.listener.ResultRunnable;

public final class AdmobInitTimer extends CountDownTimer {
    public final AdmobAdsProvider adsProvider;
    public final InitCompleteCallback callback;

    public AdmobInitTimer(AdmobAdsProvider adsProvider, InitCompleteCallback initCompleteCallback) {
        super(5000L, 200L);
        this.adsProvider = adsProvider;
        this.callback = initCompleteCallback;
    }

    @Override
    public final void onFinish() {
        new Handler(Looper.getMainLooper()).post(new com.applovin.impl.mediation.ads.d_2(3, this, this.callback));
    }

    @Override
    public final void onTick(long j) {
        if (this.adsProvider.initialized) {
            // Cancelling stops further ticks and the onFinish call, so the onFinish task isn't
            // also posted.
            cancel();
            new Handler(Looper.getMainLooper()).post(new ResultRunnable(3, this, this.callback));
        }
    }
}
