/*
 * Coordinates ad mediation through a singleton obtained from getInstance. Once both loadingAllowed
 * and startedLoading are true, doInitializeIfNeeded registers an app-state listener and a network
 * callback, pushes configuration flags into the AdsProvider and starts its initialization, and
 * InitCompleteCallback later sets initialized. Until then, native and banner presenter requests
 * are queued in pendingAds and replayed afterwards. After that they go to the provider or banner
 * factory, subject to the AdShowGate and the configured ad unit ids. The five loaders are loaded,
 * paused and resumed together on foreground, background and network events, and registered
 * AdEventListeners receive shown and refusal reports.
 */
package ads3;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.ads.AudienceNetworkAds;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;

import app.ads.AdShowGate;
import adtype.AdType;
import app.core2.Logger;
import app.progress.ProgressListener;
import fancy.battery.MainApplication;
import fancy.lib.common.ui.activity.AppBaseActivity;
import mireria.ui.task.ViewActionRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

public final class AdMediationManager {


    public AdMediationManager() {
        this.pendingAds = new AdDeliveryCallback();

    }


    /**
     * Callbacks for a full-screen show; every method has an empty default, so callers override
     * only what they need.
     */
    public interface AdListener2 {
        default void onAdLoaded() {

        }

        default void onAdClicked() {

        }

        default void onAdClosed() {

        }

        default void onAdShowed() {

        }

        default void onAdFailedToShow() {

        }
    }

    /**
     * Same callbacks as AdListener2, under the name the app-open screens use.
     */
    public interface ShowAdListener extends AdListener2 {
    }

    /**
     * The show callbacks reach implementers under each name they use; providers call onAdFailed.
     */
    public interface AdShowListener {
        public default void onAdShowed() {

        }

        public default void onAdClosed() {

        }

        /**
         * The failure defaults form one chain: onAdFailed calls onAdFailedToShow, then
         * onShowFailed, then onAdHidden, then hideAd. Overriding a later link therefore also
         * catches every earlier name, and overriding hideAd alone sees failures as well as hides.
         */
        public default void onAdFailed() {
            onAdFailedToShow();
        }

        public default void onAdFailedToShow() {
            onShowFailed();
        }

        public default void onShowFailed() {
            onAdHidden();
        }

        public default void onAdHidden() {
            hideAd();
        }

        public default void hideAd() {

        }
    }

    /**
     * Controls a banner already placed by BannerFactory; the host forwards its own pause, resume
     * and destroy to it.
     */
    public interface BannerAdPresenter {
        public void pause();

        public void resume();

        public void destroy();
    }

    public interface BannerAdShowListener {
        public default void onAdShowed() {

        }

        public default void onAdFailedToShow() {

        }
    }

    /**
     * Lifecycle shared by the five loaders: loadAd starts a load, pause and resume follow app
     * state and connectivity, and isReady tells whether an ad can be shown.
     */
    public interface AdLoader2 {

        public boolean isReady();

        public void pause();

        public void resume();

        public void loadAd();

        public default boolean isLoaded() {
            return isReady();
        }
    }

    public interface AdLoader extends AdLoader2 {
    }

    /**
     * The app-open loader (field appOpenLoader).
     */
    public interface InterstitialLoader extends AdLoader {
        void showAd(Activity activity, String str, AdListener2 adShowListener2);
    }

    /**
     * The interstitial loader (field interstitialLoader).
     */
    public interface BannerLoader extends AdLoader2 {
        void showAd(Activity activity, String str, InterstitialCallback callback);
    }

    /**
     * The rewarded interstitial loader (field rewardedInterstitialLoader).
     */
    public interface RewardedLoader extends AdLoader2 {

    }

    /**
     * The native loader (field nativeLoader): binds a loaded ad to a waiting presenter.
     */
    public interface AppOpenLoader extends AdLoader2 {
        public void attachPresenter(NativeAdPresenter ad);
    }

    /**
     * The rewarded loader (field rewardedLoader).
     */
    public interface NativeLoader extends AdLoader2 {
        void showAd(Activity activity, ProgressListener listenerWithProgress);
    }

    /**
     * Base for provider native presenters. The manager assigns loadedListener before posting the
     * presenter for loading, and bindAd later stores the network's ad, loader and listener and
     * then notifies loadedListener. loadedListener must therefore be set first, or bindAd throws
     * NullPointerException.
     */
    public static abstract class NativeAdPresenterImpl<AdT, LoaderT, ListenerT> implements NativeAdPresenter {

        /**
         * Replaced with a fresh random UUID on each bindAd, so every bound ad gets its own id.
         */
        public String requestId;
        public NativeAdLoadedListener loadedListener;
        public AdT ad;
        public LoaderT loader;
        public ListenerT listener;
        public boolean destroyed = false;

        @Override
        public abstract void showAd(ViewGroup viewGroup, NativeAdView2 nativeAdView2, String str, AdShowListener showListener);

        @Override
        public final void destroy() {
            // releaseAd runs before the flag is set, so subclasses still see destroyed as false
            // while releasing.
            releaseAd();
            this.destroyed = true;
        }

        public abstract void releaseAd();


        /**
         * The casts to type parameters are unchecked, so an object of the wrong type is not caught
         * here but only where the field is used as its real type. The listener is notified after
         * all three fields are stored, so it can show the ad at once.
         */
        public final void bindAd(Object ad, Object loader, Object listener) {
            this.requestId = UUID.randomUUID().toString();
            this.ad = (AdT) ad;
            this.loader = (LoaderT) loader;
            this.listener = (ListenerT) listener;
            this.loadedListener.onNativeAdLoaded();
        }

    }

    public interface NativeAdPresenter {

        public void showAd(ViewGroup viewGroup, NativeAdView2 nativeAdView2, String str, AdShowListener showListener);

        /**
         * show and showNativeAd are aliases that forward to showAd, so implementers only provide
         * showAd.
         */
        public default void show(ViewGroup viewGroup, NativeAdView2 nativeAdView2, String str, AdShowListener showListener) {
            showAd(viewGroup, nativeAdView2, str, showListener);
        }

        public default void showNativeAd(ViewGroup viewGroup, NativeAdView2 nativeAdView2, String str, AdShowListener showListener) {
            showAd(viewGroup, nativeAdView2, str, showListener);
        }

        public void destroy();
    }

    /**
     * Failure defaults chain onAdFailed to onAdFailedToShow to onAdNotShown, so overriding
     * onAdNotShown catches all three names.
     */
    public interface InterstitialCallback {

        default void onAdFailed() {
            onAdFailedToShow();
        }

        default void onAdFailedToShow() {
            onAdNotShown();
        }

        default void onAdNotShown() {

        }

        default void onAdClosed() {

        }

        default void onAdShowed() {

        }
    }


    public interface NativeAdLoadedListener {
        void onNativeAdLoaded();
    }

    /**
     * Creates and shows a banner in the given container, returning the presenter that controls it.
     */
    public interface BannerFactory {

        public BannerAdPresenter showBanner(AppBaseActivity appBaseActivity, ViewGroup viewGroup, String str, BannerAdShowListener iAdShowListener);
    }

    /**
     * Resumes loading when a network comes back; the work is posted to the main thread.
     */
    public static final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
        public final AdMediationManager manager;
        /**
         * Taken from elapsedRealtime, so the 1000 ms window in onAvailable is unaffected by
         * wall-clock changes.
         */
        public final long registeredAt;

        public ConnectivityCallback(AdMediationManager manager, long registeredAt) {
            this.manager = manager;
            this.registeredAt = registeredAt;
        }

        @Override
        public final void onAvailable(Network network) {
            // Skip the availability report delivered right after registering
            if (SystemClock.elapsedRealtime() - registeredAt < 1000) {
                return;
            }
            logger.debug("==> onNetworkAvailable");
            // Posting to the manager's main-looper handler moves the work off the thread that
            // delivers network callbacks.
            manager.mainHandler.post(new ViewActionRunnable(this, 3));
        }
    }

    public static final Logger logger = Logger.create(AdMediationManager.class);
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed manager.
     */
    public static volatile AdMediationManager instance;
    /**
     * doInitializeIfNeeded proceeds only when this and startedLoading are both true.
     */
    public volatile boolean loadingAllowed;
    public volatile boolean startedLoading;
    public MainApplication application;
    public boolean debug;
    public AdsProvider adsProvider;
    public AdsConfig adsConfig;
    public BannerLoader interstitialLoader;
    /**
     * Queue of native and banner requests made before initialization; InitCompleteCallback replays
     * and clears it.
     */
    public final AdDeliveryCallback pendingAds;
    /**
     * Set true by InitCompleteCallback. It decides whether presenter requests are queued or
     * served, and whether app-state changes touch all loaders or only the app-open one.
     */
    public volatile boolean initialized;
    public boolean testAdsEnabled;
    public AdShowGate platform;
    public InterstitialLoader appOpenLoader;
    public NativeLoader rewardedLoader;
    public RewardedLoader rewardedInterstitialLoader;
    public AppOpenLoader nativeLoader;
    public BannerFactory bannerFactory;
    public final Handler mainHandler;

    {
        this.initialized = false;
        this.loadingAllowed = false;
        this.startedLoading = false;
        this.debug = false;
        this.testAdsEnabled = false;
        // Bound to the main looper whatever thread constructs the manager.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }




    /**
     * Resumes all five loaders in order; each loader field must be assigned first, or this throws
     * NullPointerException.
     */
    public static void resumeLoadAds(AdMediationManager manager) {
        logger.debug("==> resumeLoadAds");
        manager.appOpenLoader.resume();
        manager.interstitialLoader.resume();
        manager.rewardedLoader.resume();
        manager.rewardedInterstitialLoader.resume();
        manager.nativeLoader.resume();
    }

    public static AdMediationManager getInstance() {
        if (instance == null) {
            synchronized (AdMediationManager.class) {
                if (instance == null) {
                    instance = new AdMediationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Records elapsedRealtime, a monotonic clock, as LoadTimer's start, so later durations are
     * unaffected by clock changes.
     */
    public static void markLoadStartTime() {
        LoadTimer.getInstance().startTimeMillis = SystemClock.elapsedRealtime();
    }


    /**
     * Reports why an ad was not shown to each listener's onAdLoadFailed (the reason callback; a
     * click report here would count refusals as clicks); does nothing when none are registered.
     */
    public static void notifyAdEvent(AdType type, String placement, String error) {
        ArrayList<AdEventListener> listeners = AdEventListenerRegistry.instance.listeners;
        // The live registry list is iterated, so a listener that adds or removes listeners during
        // the callback triggers ConcurrentModificationException.
        if (!listeners.isEmpty()) {
            Iterator<AdEventListener> it = listeners.iterator();
            while (it.hasNext()) {
                it.next().onAdLoadFailed(type, placement, error);
            }
        }
    }

    public static void track(AdType type, String placement, String error) {
        notifyAdEvent(type, placement, error);
    }


    /**
     * Has no guard of its own: each call with both flags true adds another app-state listener and
     * network callback. Repeat calls are kept out only by startLoading's flag check.
     */
    public final void doInitializeIfNeeded() {
        if (this.loadingAllowed && this.startedLoading) {
            logger.debug("==> doInitializeIfNeeded");
            AdsAppStateController adsAppStateController = AdsAppStateController.getInstance();
            AdsAppStateController.AppStateListener appStateListener = new AdsAppStateController.AppStateListener() {
                @Override
                public final void onAppBackground() {
                    logger.debug("==> onAppGoBackground");
                    AdMediationManager manager = AdMediationManager.this;
                    // With background loading configured, loaders keep running while the app is in
                    // the background.
                    if (manager.adsConfig.backgroundLoading) {
                        logger.debug("Allow background loading, NO need to pause load ads");
                        return;
                    }
                    if (manager.initialized) {
                        logger.info("Pause ads loading");
                        logger.debug("==> pauseLoadAds");
                        manager.appOpenLoader.pause();
                        manager.interstitialLoader.pause();
                        manager.rewardedLoader.pause();
                        manager.rewardedInterstitialLoader.pause();
                        manager.nativeLoader.pause();
                    }
                    // Runs whether or not initialization has finished, because the app-open loader
                    // starts loading at the end of doInitializeIfNeeded, before the provider
                    // reports completion.
                    manager.appOpenLoader.pause();
                }

                @Override
                public final void onAppForeground() {
                    logger.debug("==> onAppGoForeground");
                    AdMediationManager manager = AdMediationManager.this;
                    if (manager.initialized) {
                        logger.info("Resume ads loading");
                        AdMediationManager.resumeLoadAds(manager);
                        return;
                    }
                    // Before initialization only the app-open loader is resumed, matching the only
                    // loader started at that stage.
                    logger.info("Load app open immediately, even when initialization is not done yet");
                    manager.appOpenLoader.resume();
                }
            };
            // Entries are invoked from the controller's process-level onResume and onPause.
            adsAppStateController.listeners.add(appStateListener);
            ConnectivityManager connectivityManager = (ConnectivityManager) this.application.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only networks offering internet capability trigger the callback.
            NetworkRequest build = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
            // A registration failure is only logged; setup continues without network-driven
            // resume.
            try {
                long callbackRegisteredAt = SystemClock.elapsedRealtime();
                connectivityManager.registerNetworkCallback(build, new ConnectivityCallback(this, callbackRegisteredAt));
            } catch (Exception e) {
                logger.error(null, e);
            }
            // Start time handed to InitCompleteCallback, which logs how long initialization took.
            long mElapsedTimeInitializePhase = SystemClock.elapsedRealtime();
            AudienceNetworkAds.initialize(this.application);
            // A fixed privacy string is set on InneractiveAdManager before any provider
            // initialization.
            InneractiveAdManager.setUSPrivacyString("1YNN");
            // Flags must reach the provider before initialize so the network starts with them.
            this.adsProvider.setDebug(this.debug);
            this.adsProvider.setConsent();
            this.adsProvider.setTestMode(this.testAdsEnabled);
            this.adsProvider.setMuted(this.adsConfig.mute);
            this.adsProvider.setDisableBackupAds(this.adsConfig.disableBackupAdLoading);
            this.adsProvider.setAdmobPlacements(this.adsConfig.testDeviceIds);
            // Initialization completes through the callback's resumePendingAds, which sets
            // initialized and replays queued requests.
            this.adsProvider.initialize(this.adsConfig.mediationAppId, new InitCompleteCallback(this, mElapsedTimeInitializePhase));
            // App-open loading starts now, before initialization completes; the other loaders
            // start in loadAds once it does.
            this.appOpenLoader.loadAd();
        }
    }

    /**
     * Each registered listener receives onAdLoaded with the type and placement.
     */
    public final void notifyAdShown(AdType type, String placement) {
        ArrayList<AdEventListener> listeners = AdEventListenerRegistry.instance.listeners;
        if (!listeners.isEmpty()) {
            Iterator<AdEventListener> it = listeners.iterator();
            while (it.hasNext()) {
                it.next().onAdLoaded(type, placement);
            }
        }
        switch (type.ordinal()) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
        }
    }

    /**
     * Returns false instead of throwing when the loader has not been created yet.
     */
    public final boolean isInterstitialReady() {
        AdLoader2 adLoader = interstitialLoader;
        return adLoader != null && adLoader.isReady();
    }

    public final boolean isNativeReady() {
        AdLoader2 adLoader = nativeLoader;
        return adLoader != null && adLoader.isReady();
    }

    /**
     * Runs after initialization and when a held activity is first set; every loader must be
     * assigned.
     */
    public final void loadAds() {
        logger.debug("==> loadAds");
        this.appOpenLoader.loadAd();
        this.interstitialLoader.loadAd();
        this.rewardedLoader.loadAd();
        this.rewardedInterstitialLoader.loadAd();
        this.nativeLoader.loadAd();
    }

    /**
     * Before initialization this returns a PendingNativeAd placeholder, which InitCompleteCallback
     * later fills by calling this method again. Afterwards it returns null when the native unit id
     * is null or empty or ads are disabled, and otherwise returns a provider presenter.
     */
    public final NativeAdPresenter createNativeAdPresenter(NativeAdLoadedListener listener) {
        if (!this.initialized) {
            logger.debug("Ads is not initialized, create PendingNativeAdPresenter");
            AdDeliveryCallback pending = this.pendingAds;
            AdDeliveryCallback.PendingNativeAd pendingNativeAd = new AdDeliveryCallback.PendingNativeAd(pending, listener);
            pending.nativePending.add(pendingNativeAd);
            return pendingNativeAd;
        }

        if (!TextUtils.isEmpty(this.adsConfig.nativeAdUnitId)) {
            if (platform.isAdsEnabled()) {

                NativeAdPresenterImpl presenter = adsProvider.createNativeAdPresenter();

                // Set before the post so that bindAd, which notifies this listener, finds it
                // assigned.
                presenter.loadedListener = listener;
                // The presenter is returned before the posted work runs, so callers learn of the
                // loaded ad through the listener, not the return value.
                mainHandler.post(new com.facebook.appevents.p_2(1, this, presenter));
                return presenter;
            }
        }

        return null;

    }

    /**
     * Pushes mute, backup-ad and placement settings to an existing provider; debug and test mode
     * are not reapplied. Without a provider, the values wait for doInitializeIfNeeded.
     */
    public final void setAdsConfig(AdsConfig config) {
        adsConfig = config;
        AdsProvider provider = adsProvider;
        if (provider != null) {
            provider.setMuted(config.mute);
            adsProvider.setDisableBackupAds(adsConfig.disableBackupAdLoading);
            adsProvider.setAdmobPlacements(adsConfig.testDeviceIds);
        }

    }

    /**
     * Only the first activity is kept: while ActivityHolder already holds one, later calls change
     * nothing. A null activity throws NullPointerException in the log line.
     */
    public final void setHeldActivity(Activity activity) {
        logger.debug("setHeldActivity, heldActivity: " + activity.getClass().getSimpleName());
        if (ActivityHolder.getInstance().activity == null) {
            ActivityHolder.getInstance().activity = activity;
            if (this.startedLoading && this.initialized) {
                loadAds();
            }
        }
    }

    /**
     * True only when the gate exists and allows the placement and the config yields a non-empty
     * unit id. For example, a type whose getAdUnitId branch returns null, such as ordinal 1, is
     * refused.
     */
    public final boolean canShowAd(AdType adType, String placement) {

        AdShowGate platform2 = this.platform;
        if (platform2 != null) {
            if (platform2.canShowAd(adType, placement)) {
                AdsConfig adsConfig2 = adsConfig;
                if (adsConfig2 != null && !TextUtils.isEmpty(adsConfig2.getAdUnitId(adType))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Follows the same queue-then-replay pattern as the native path. After initialization it
     * requires a non-empty bannerAdUnitId, then ads enabled and the gate's Banner check, and
     * otherwise returns null.
     */
    public final BannerAdPresenter createBannerAdPresenter(AppBaseActivity activity, ViewGroup bannerContainer, String placement, BannerAdShowListener listener) {
        if (!this.initialized) {
            logger.debug("Ads is not initialized, create PendingBannerAdPresenter");
            AdDeliveryCallback pending = this.pendingAds;
            AdDeliveryCallback.PendingBannerAd pendingBannerAd = new AdDeliveryCallback.PendingBannerAd(pending, activity, bannerContainer, placement, listener);
            pending.bannerPending.add(pendingBannerAd);
            return pendingBannerAd;
        }
        if (!TextUtils.isEmpty(this.adsConfig.bannerAdUnitId)) {
            AdShowGate platform2 = this.platform;
            if (platform2.isAdsEnabled() && platform2.canShowAd(AdType.Banner, placement)) {
                return bannerFactory.showBanner(activity, bannerContainer, placement, listener);
            }
        }
        return null;
    }

    /**
     * On the failure path the callback may be null, and onAdFailed defaults through to
     * onAdNotShown. Otherwise the callback goes to the loader unchanged.
     */
    public final void showInterstitialAd(Activity activity, String placement, InterstitialCallback callback) {
        if (this.adsConfig == null || this.interstitialLoader == null) {
            if (callback != null) {
                callback.onAdFailed();
            }
        } else {
            interstitialLoader.showAd(activity, placement, callback);
        }
    }

    /**
     * Only the first call proceeds; if loadingAllowed is still false at that point,
     * doInitializeIfNeeded does nothing on this call.
     */
    public final void startLoading() {
        logger.debug("==> startLoading");
        if (this.startedLoading) {
            logger.debug("mHasStartLoading is true, don't start again");
            return;
        }
        this.startedLoading = true;
        doInitializeIfNeeded();
    }

}
