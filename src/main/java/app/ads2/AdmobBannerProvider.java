/*
 * Builds AdMob banners for a scene once the ad configuration and platform checks allow it.
 * showBanner creates the AdView at once and returns a handle the caller uses to pause, resume and
 * destroy it. It also posts a load task to the container, so the request runs later on that view's
 * thread. The session id field is shared with the banner listener, which replaces it on each load.
 */
package app.ads2;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import ads3.AdMediationManager;
import ads3.AdsConfig;
import adtype.AdType;
import app.core2.Logger;
import fancy.battery.MainApplication;
import fancy.lib.common.ui.activity.AppBaseActivity;

import java.util.UUID;

public final class AdmobBannerProvider
    implements AdMediationManager.BannerFactory
{

    public AdmobBannerProvider(MainApplication application)
    {
        context = application.getApplicationContext();
        adManager = AdMediationManager.getInstance();
    }

    @Override
    public final AdMediationManager.BannerAdPresenter showBanner(AppBaseActivity appBaseActivity, ViewGroup viewGroup, String scene, AdMediationManager.BannerAdShowListener bannerAdShowListener)
    {
        // Checks run in order: missing config, empty unit id, ads disabled, scene not allowed. Any
        // failure returns null before a view is created.
        AdMediationManager manager = adManager;
        AdsConfig adsconfig = manager.adsConfig;
        if(adsconfig == null)
            return null;
        String s;
        // TextUtils.isEmpty(null) is true, so the configured banner unit id is always the one
        // taken.
        if(TextUtils.isEmpty(null))
            s = adsconfig.bannerAdUnitId;
        else
            s = null;
        if(TextUtils.isEmpty(s))
        {
            LOG.info("BannerAdUnitId is empty, do not load");
            return null;
        }
        if(!manager.platform.isAdsEnabled())
        {
            LOG.info("Skip showAd, should not load");
            return null;
        }
        if(!manager.platform.canShowAd(AdType.Banner, scene))
        {
            LOG.info("Skip showAd, should not show");
            return null;
        }
        // The view is built from the activity, not from the application context stored in the
        // constructor, and the handle wraps the same view the load task will fill.
        AdView adView = new AdView(appBaseActivity);
        BannerAdHandle handle = new BannerAdHandle(scene, adView);
        // Posting defers the load to the container's message queue, so the handle is returned
        // before any request is made.
        viewGroup.post(new AdmobBannerLoadTask(this, adView, s, viewGroup, appBaseActivity, scene, bannerAdShowListener));
        return handle;
    }

    public static final Logger LOG = new Logger("AdmobBannerAdProvider");
    /**
     * Starts with a random id so events before the first load still carry one; AdmobBannerListener
     * overwrites it on each load.
     */
    public String sessionId = UUID.randomUUID().toString();
    public final Context context;
    public final AdMediationManager adManager;

    /**
     * Lifecycle handle returned to callers; each call logs the scene, then forwards to the
     * matching AdView method.
     */
    public static final class BannerAdHandle
        implements AdMediationManager.BannerAdPresenter
    {

        public BannerAdHandle(String scene, AdView adView)
        {
            this.scene = scene;
            this.adView = adView;
        }

        @Override
        public final void destroy()
        {
            AdLogHelper.appendAndLog(new StringBuilder("==> destroy, scene: "), scene, LOG);
            adView.destroy();
        }

        @Override
        public final void pause()
        {
            AdLogHelper.appendAndLog(new StringBuilder("==> pause, scene: "), scene, LOG);
            adView.pause();
        }

        @Override
        public final void resume()
        {
            AdLogHelper.appendAndLog(new StringBuilder("==> resume, scene: "), scene, LOG);
            adView.resume();
        }

        public final String scene;
        public final AdView adView;
    }
}
