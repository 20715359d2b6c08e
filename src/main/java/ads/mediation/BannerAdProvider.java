/*
 * Creates MAX banner views for a scene after checking, in order, that an ad config exists, the
 * banner unit id is not empty, ads are enabled and the scene may show a banner; any failed check
 * logs why and returns null. The view is built at once, but its loading is posted to the
 * container's message queue as a task. So the handle returned here exists before the load starts.
 * The handle lets the caller pause, resume or destroy that same view, with the scene in each log
 * line.
 */
package ads.mediation;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;

import app.ads2.AdLogHelper;
import ads3.AdMediationManager;
import ads3.AdsConfig;
import adtype.AdType;
import fancy.battery.MainApplication;
import fancy.lib.common.ui.activity.AppBaseActivity;
import app.core2.Logger;

import java.util.UUID;

public final class BannerAdProvider implements AdMediationManager.BannerFactory {

    public static final Logger logger = new Logger("MaxBannerAdProvider");

    public final Context context;
    public final AdMediationManager adManager;
    public String sessionId = UUID.randomUUID().toString();

    public BannerAdProvider(MainApplication mainApplication) {
        // The application context is kept rather than the activity, so holding the provider does
        // not keep a screen alive.
        this.context = mainApplication.getApplicationContext();
        this.adManager = AdMediationManager.getInstance();
    }

    @Override
    public AdMediationManager.BannerAdPresenter showBanner(final AppBaseActivity activity,
                                              final ViewGroup container, final String scene,
                                              AdMediationManager.BannerAdShowListener listener) {
        // Without a loaded config nothing can be shown, so callers must accept a null presenter
        // from every early return.
        AdsConfig config = adManager.adsConfig;
        if (config == null) return null;

        final String adUnitId = config.bannerAdUnitId;
        if (TextUtils.isEmpty(adUnitId)) {
            logger.info("BannerAdUnitId is empty, do not load");
            return null;
        }

        final AdMediationManager mediationManager = this.adManager;
        if (!mediationManager.platform.isAdsEnabled()) {
            logger.info("Skip showAd, should not load");
            return null;
        }

        if (!mediationManager.platform.canShowAd(AdType.Banner, scene)) {
            logger.info("Skip showAd, should not show");
            return null;
        }

        // The view is bound to the calling activity, and the handle below wraps this same
        // instance.
        final MaxAdView mAdView = new MaxAdView(adUnitId, activity);

        // Posting defers the load until the container's queue runs the task, which is after this
        // method has already returned the handle.
        container.post(new BannerLoadTask(this, mAdView, scene, listener, container, activity));
        return new BannerAdHandle(scene, mAdView);
    }

    public static final class BannerAdHandle implements AdMediationManager.BannerAdPresenter {
        public final MaxAdView adView;
        public final String scene;

        public BannerAdHandle(String scene, MaxAdView adView) {
            this.scene = scene;
            this.adView = adView;
        }

        @Override
        public void destroy() {
            AdLogHelper.appendAndLog(new StringBuilder("==> destroy, scene: "), scene, logger);
            adView.destroy();
        }

        @Override
        public void pause() {
            AdLogHelper.appendAndLog(new StringBuilder("==> pause, scene: "), scene, logger);
            // The extra is set before stopping auto refresh so that the stop call already sees it.
            adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            adView.stopAutoRefresh();
        }

        @Override
        public void resume() {
            AdLogHelper.appendAndLog(new StringBuilder("==> resume, scene: "), scene, logger);
            // Restarts the refresh cycle that pause stopped on the same view.
            adView.startAutoRefresh();
        }
    }
}
