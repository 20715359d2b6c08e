/*
 * Keeps at most one preloaded AdMob interstitial and shows it for a scene. doLoadAd passes a chain
 * of gates, marks the load start time and hands the request to InterstitialLoadCallback. That
 * callback stores the ad or schedules a retry through the shared retry helper. showAd attaches
 * per-show paid and full-screen callbacks that share one fresh session id, and once the ad is
 * dismissed or fails to show, it drops the ad and loads the next. interstitialAd, lastLoadTime and
 * loadStartTime are the load state that both this class and the callback update.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import app.logging.LogHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.perf.metrics.Trace;

import ads3.ActivityHolder;
import ads3.AdEventListener;
import ads3.AdEventListenerRegistry;
import ads3.AdMediationManager;
import ads3.AdRetryHelper;
import ads3.AdsAppStateController;
import ads3.AdsConfig;
import ads3.AdsUtils;
import adtype.AdType;
import app.core2.Logger;
import perf.PerformanceMonitor;
import fancy.battery.MainApplication;

import java.util.ArrayList;
import java.util.UUID;

public final class AdmobInterstitialProvider
    implements AdMediationManager.BannerLoader
{

    public AdmobInterstitialProvider(MainApplication application)
    {
        context = application.getApplicationContext();
        adManager = AdMediationManager.getInstance();
        retryPolicy = new AdRetryHelper();
    }

    @Override
    public final boolean isReady()
    {
        // Ready means an ad is held and its load time, an elapsedRealtime value, still passes
        // AdsUtils.isWithinFourHours; a stale ad counts as not ready, so resume and doLoadAd will
        // load again.
        return interstitialAd != null && AdsUtils.isWithinFourHours(lastLoadTime);
    }

    @Override
    public final void pause()
    {
        LOG.info("==> pauseLoadAd");
        // Only the retry counter is reset; a request already in flight is not cancelled and can
        // still deliver an ad.
        retryPolicy.reset();
    }

    @Override
    public final void showAd(Activity activity, final String scene, final AdMediationManager.InterstitialCallback callback)
    {
        // The scene check comes first, so a disallowed scene fails even when an ad is ready.
        if(!adManager.platform.canShowAd(AdType.Interstitial, scene))
        {
            LOG.info("Skip showAd, should not show");
            if(callback != null)
                callback.onAdFailedToShow();
            return;
        }
        if(isReady())
        {
            final InterstitialAd ad = interstitialAd;
            // One id per show ties the paid event and every click, show and close broadcast for
            // this display together.
            final String sessionId = UUID.randomUUID().toString();
            ad.setOnPaidEventListener(new InterstitialPaidListener(this, ad, scene, sessionId));
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public final void onAdDismissedFullScreenContent()
                {
                    LOG.info("==> onAdDismissedFullScreenContent");
                    if(callback != null)
                        callback.onAdClosed();
                    // Clearing the ad before reloading is required, because otherwise isReady
                    // would stay true and doLoadAd would stop at "already loaded".
                    interstitialAd = null;
                    ArrayList list = AdEventListenerRegistry.instance.listeners;
                    if(!list.isEmpty())
                    {
                        int size = list.size();
                        for(int i = 0; i < size; i++)
                            ((AdEventListener)list.get(i)).onAdClosed(AdType.Interstitial, scene, sessionId);
                    }
                    // doLoadAd is called instead of loadAd, so the retry counter is left as it is.
                    doLoadAd();
                }

                @Override
                public final void onAdClicked()
                {
                    LOG.info("==> onAdClicked");
                    ArrayList list = AdEventListenerRegistry.instance.listeners;
                    if(!list.isEmpty())
                    {
                        int size = list.size();
                        for(int i = 0; i < size; i++)
                            ((AdEventListener)list.get(i)).onAdClicked(AdType.Interstitial, scene, sessionId);
                    }
                }

                @Override
                public final void onAdFailedToShowFullScreenContent(AdError aderror)
                {
                    LOG.info("==> onAdFailedToShowFullScreenContent, errorCode: " + aderror.getCode() + ", msg: " + aderror.getMessage());
                    if(callback != null)
                    {
                        // Reporting sits inside the callback check, so it is skipped when no
                        // callback was given; the ad is then dropped and a replacement load
                        // begins, as on dismissal.
                        AdEventReporter.reportShowFailure(ad.getResponseInfo());
                        callback.onAdFailedToShow();
                    }
                    interstitialAd = null;
                    doLoadAd();
                }

                @Override
                public final void onAdShowedFullScreenContent()
                {
                    AdmobLogger.logConcat("==> onAdShowedFullScreenContent, ad source name: ", AdmobUtils.getSourceName(ad.getResponseInfo()), LOG);
                    if(callback != null)
                        callback.onAdShowed();
                    ArrayList list = AdEventListenerRegistry.instance.listeners;
                    if(!list.isEmpty())
                    {
                        int size = list.size();
                        for(int i = 0; i < size; i++)
                            ((AdEventListener)list.get(i)).onAdShowed(AdType.Interstitial, scene, sessionId);
                    }
                }
            });
            // Shown with the caller's activity; everything after this is driven by the callbacks
            // set above.
            ad.show(activity);
        } else
        {
            LOG.error("Interstitial Ad is not ready, fail to to show", null);
            if(callback != null)
                callback.onAdFailedToShow();
        }
    }

    @Override
    public final void resume()
    {
        LOG.info("==> resumeLoadAd");
        // Loads when no usable ad is held and either nothing is loading (start time 0) or the last
        // load began at least 60000 ms ago. For example, a load started at 10000 ms is left alone
        // at 40000 ms (30000 elapsed) but restarted at 75000 ms (65000 elapsed).
        if(!isReady() && (loadStartTime <= 0L || SystemClock.elapsedRealtime() - loadStartTime >= 60000L))
        {
            loadAd();
        } else
        {
            LOG.info("Is ready or loading, no need to load ad");
        }
    }

    /**
     * Leaves the retry counter untouched; loadAd resets it before calling this.
     */
    public final void doLoadAd()
    {
        StringBuilder builder = new StringBuilder("==> doLoadAd, retriedTimes: ");
        long l = retryPolicy.retryCount;
        LogHelper.appendAndLog(builder, l, LOG);
        AdMediationManager admediationmanager = adManager;
        AdsConfig adsconfig = admediationmanager.adsConfig;
        // Without configuration nothing is loaded and nothing is logged.
        if(adsconfig == null)
            return;
        String interstitialAdUnitId = adsconfig.interstitialAdUnitId;
        if(TextUtils.isEmpty(interstitialAdUnitId))
        {
            LOG.info("InterstitialAdUnitId is empty, do not load");
            return;
        }
        if(isReady())
        {
            LOG.info("Skip loading, already loaded");
            return;
        }
        // A start time within the last 60000 ms means a request is still pending; an older one is
        // treated as abandoned and a new load is allowed.
        if(loadStartTime > 0L && SystemClock.elapsedRealtime() - loadStartTime < 60000L)
        {
            LOG.info("Skip loading, already loading");
            return;
        }
        // Backgrounded loads happen only when the config enables background loading.
        if(!adsconfig.backgroundLoading && !AdsAppStateController.isAppInForeground())
        {
            LOG.info("Skip loading, not foreground");
            return;
        }
        if(!admediationmanager.platform.isAdsEnabled())
        {
            LOG.info("Skip loading, should not load");
            return;
        }
        // The load needs the currently held activity; with none, it stops before marking a load as
        // started.
        Activity activity = ActivityHolder.getInstance().activity;
        if(activity == null)
        {
            LOG.info("HeldActivity is empty, do not load");
            return;
        }
        // Set before the request so calls arriving while it is pending hit the "already loading"
        // gate; the load callback sets it back to 0.
        loadStartTime = SystemClock.elapsedRealtime();
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdmobUtils.applyContentUrls(requestBuilder);
        InterstitialAd.load(activity, interstitialAdUnitId, requestBuilder.build(), new InterstitialLoadCallback(this));
        PerformanceMonitor.getInstance();
        // The trace is started just after the load call and stopped by
        // InterstitialLoadCallback.onAdLoaded.
        loadTrace = Trace.create("AdmobInterstitialAdLoad");
        loadTrace.start();
    }

    @Override
    public final void loadAd()
    {
        // Resetting first makes this a fresh load whose retry count starts from the helper's reset
        // state.
        retryPolicy.reset();
        doLoadAd();
    }

    public static final Logger LOG = new Logger("AdmobInterstitialAdProvider");
    /**
     * Null when no ad is held; set by the load callback and cleared after a show ends or fails.
     */
    public InterstitialAd interstitialAd;
    /**
     * elapsedRealtime of the last successful load, which isReady uses to judge freshness.
     */
    public long lastLoadTime;
    /**
     * elapsedRealtime when the pending load began, or 0 when none is pending.
     */
    public long loadStartTime;
    public Trace loadTrace;
    public final Context context;
    public final AdMediationManager adManager;
    public final AdRetryHelper retryPolicy;

}
