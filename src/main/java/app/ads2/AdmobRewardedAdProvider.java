/*
 * Preloads one AdMob rewarded ad and shows it for the "R_VideoCompress" scene. doLoadAd uses the
 * same gate chain as the other providers; its immediately flag skips only the already-loaded
 * check. The load callback stores the ad, resets retries and stamps loadedTime on success, and
 * clears state and asks retryState for a retry on failure. showAd checks the platform switch and
 * readiness, then attaches a PaidEventListener and a RewardedFullScreenCallback that share a
 * per-show request id; the full-screen callback also shares an AtomicBoolean reward flag with the
 * reward handler. When the ad closes or fails to show, that callback clears rewardedAd and calls
 * doLoadAd again.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.perf.metrics.Trace;

import fancy.battery.MainApplication;

import io.bidmachine.j0_2;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import ads3.ActivityHolder;
import ads3.AdEventListener;
import ads3.AdEventListenerRegistry;
import ads3.AdMediationManager;
import ads3.AdRetryHelper;
import ads3.AdsAppStateController;
import ads3.AdsConfig;
import ads3.AdsUtils;

import adtype.AdType;
import app.applock.listener.AppLockCallbackHandler;
import billing.PaidEventListener;
import app.core2.Logger;
import perf.PerformanceMonitor;
import app.progress.ProgressListener;

public final class AdmobRewardedAdProvider implements AdMediationManager.NativeLoader {

    public static final Logger LOG = new Logger("AdmobRewardedAdProvider");

    public final Context appContext;
    public final AdMediationManager adManager;

    /**
     * Elapsed-realtime start of the request in flight; 0 means none. Both load callbacks reset it
     * to 0.
     */
    public long loadingStartTime;
    public long loadedTime;
    public RewardedAd rewardedAd;
    public Trace loadTrace;

    /**
     * Retry counter; loadAd, pause and a successful load reset it, and a failed load calls
     * scheduleRetry on it.
     */
    public final AdRetryHelper retryState;

    public AdmobRewardedAdProvider(MainApplication application) {
        this.appContext = application.getApplicationContext();
        this.adManager = AdMediationManager.getInstance();
        this.retryState = new AdRetryHelper();
    }

    @Override
    public boolean isReady() {
        return rewardedAd != null && AdsUtils.isWithinFourHours(loadedTime);
    }

    @Override
    public void pause() {
        LOG.debug("==> pauseLoadAd");
        retryState.resetRetries();
    }

    @Override
    public void showAd(Activity activity, ProgressListener rewardCallback) {
        AdmobRewardedAdProvider provider = this;
        // The platform can veto showing for this ad type and scene; in that case the call returns
        // without showing or logging an error.
        if (!provider.adManager.platform.canShowAd(AdType.Rewarded, "R_VideoCompress")) {
            LOG.debug("Skip showAd, should not show");
            return;
        }

        AdmobRewardedAdProvider p = this;
        if (!p.isReady()) {
            LOG.error("Rewarded Ad is not ready, fail to to show", null);
            return;
        }

        // A local reference, so the callbacks below are tied to this ad instance even after the
        // field is cleared or replaced.
        final RewardedAd ad = p.rewardedAd;
        // A random id per showing links the paid, click, show and close events of that one
        // showing.
        final String requestId = UUID.randomUUID().toString();
        ad.setOnPaidEventListener(new PaidEventListener(p, ad, requestId));
        // Shared between AppLockCallbackHandler, passed to show, and RewardedFullScreenCallback,
        // which reads it on dismissal to decide whether reward handling runs.
        final AtomicBoolean rewardEarned = new AtomicBoolean(false);
        ad.setFullScreenContentCallback(new RewardedFullScreenCallback(p, rewardEarned, rewardCallback, requestId, ad));
        ad.show(activity, new AppLockCallbackHandler(rewardEarned));
    }

    @Override
    public void resume() {
        LOG.debug("==> resumeLoadAd");
        // 避免重复加载
        AdmobRewardedAdProvider p = this;
        if (!p.isReady() && (p.loadingStartTime <= 0 || SystemClock.elapsedRealtime() - p.loadingStartTime >= 1000*60)) {
            loadAd();
        } else {
            LOG.debug("Is ready or loading, no need to load ad");
        }
    }

    /**
     * immediately=true skips only the already-loaded check; the in-flight window and every other
     * gate still apply.
     */
    public void doLoadAd(boolean immediately) {
        AdmobRewardedAdProvider provider = this;
        com.applovin.impl.mediation.ads.h_2.c(new StringBuilder("==> doLoadAd, retriedTimes: "), provider.retryState.retryCount, LOG);
        AdsConfig adsConfig = provider.adManager.adsConfig;
        AdmobRewardedAdProvider p = this;
        if (adsConfig == null) {
            return;
        }
        final String adUnitId = null;

        if (TextUtils.isEmpty(adUnitId)) {
            LOG.debug("RewardedAdUnitId is empty, do not load");
            return;
        }
        // loadAd passes false, so a ready ad is kept; the show-failure path passes true.
        if (!immediately && p.isReady()) {
            LOG.debug("Skip loading, already loaded");
            return;
        }
        if (p.loadingStartTime > 0 && SystemClock.elapsedRealtime() - p.loadingStartTime < 1000*60) {
            LOG.debug("Skip loading, already loading");
            return;
        }
        if (!adsConfig.backgroundLoading && !AdsAppStateController.isAppInForeground()) {
            LOG.debug("Skip loading, not foreground");
            return;
        }
        if (!provider.adManager.platform.isAdsEnabled()) {
            LOG.debug("Skip loading, should not load");
            return;
        }
        Activity carrier = ActivityHolder.getInstance().activity;
        if (carrier == null) {
            LOG.debug("HeldActivity is empty, do not load");
            return;
        }

        // Stamped before RewardedAd.load, so calls made during the load are turned away by the
        // one-minute check.
        p.loadingStartTime = SystemClock.elapsedRealtime();
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdmobUtils.applyContentUrls(requestBuilder);
        RewardedAd.load(carrier, adUnitId, requestBuilder.build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                LOG.error("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage(), null);
                AdmobRewardedAdProvider provider = p;
                provider.rewardedAd = null;
                // Zeroing the stamp lets the scheduled retry pass the in-flight check without
                // waiting 60 s.
                provider.loadingStartTime = 0;
                provider.retryState.scheduleRetry(new j0_2(provider));
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                AdLogUtils.logValue("==> onAdLoaded, adSourceName: ", AdmobUtils.getSourceName(rewardedAd.getResponseInfo()), LOG);
                AdmobRewardedAdProvider provider = p;
                provider.rewardedAd = rewardedAd;
                // Success clears the retry count, so a later failure starts counting from zero
                // again.
                provider.retryState.resetRetries();
                // Same clock as isReady, so the four-hour age check compares like with like.
                provider.loadedTime = SystemClock.elapsedRealtime();
                provider.loadingStartTime = 0;

                // listeners are only null-checked on this event
                ArrayList<AdEventListener> listeners = AdEventListenerRegistry.instance.listeners;
                for (int i = 0, size = listeners.size(); i < size; i++) {
                    listeners.get(i).getClass();
                }

                // The trace is stopped only if one has been stored; doLoadAd stores it after
                // starting the load.
                if (provider.loadTrace != null) provider.loadTrace.stop();
            }
        });

        PerformanceMonitor.getInstance().getClass();
        Trace trace = (p.loadTrace = (Trace.c("AdmobRewardedAdLoad")));
        trace.start();
    }

    @Override
    public void loadAd() {
        // Passes false, so an ad that is already ready is not thrown away and loaded again.
        retryState.resetRetries();
        doLoadAd(false);
    }
}
