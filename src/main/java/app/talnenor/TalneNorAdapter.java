/*
 * Loads rewarded, interstitial and banner ads, one method per format, each building a loader from
 * the current adFactory and the request and reporting to the given handler. Each method sets a
 * load callback on its loader and then hands a Runnable to k_2.b. The rewarded and interstitial
 * tasks call loadAd with a listener that, once the ad loads, puts the loader into b under the
 * request's placement. The banner loader is given its view, size and a new AdView and uses its own
 * task.
 */
package app.talnenor;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.j_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

import ads.AdLoadListener;
import ads.AdRequest2;

import app.scarfactory.AdFactory;
import app.scarloaders.BannerAdLoadCallback;
import app.scarloaders.BannerAdLoader;
import app.scarloaders.InterstitialAdLoadCallback;
import app.scarloaders.InterstitialAdLoader;
import app.scarloaders.RewardedAdLoadCallback;
import app.scarloaders.RewardedAdLoader;

public final class TalneNorAdapter extends j_2 {
    /**
     * Public and not set by the constructor. Each load method reads it when called, so it must be
     * assigned before any load starts.
     */
    public AdFactory adFactory;

    /**
     * The factory goes straight to the superclass; this class keeps no copy of it.
     */
    public TalneNorAdapter(d_2 errorFactory) {
        super(errorFactory);
    }

    @Override
    public void a(Context context,
                  AdRequest2 scarAdRequest,
                  ScarRewardedAdHandler scarAdHandler) {
        RewardedAdLoader rewardedAdLoader = new RewardedAdLoader(context, scarAdRequest, adFactory, d, 0);
        RewardedAdLoadCallback rewardedAdLoadCallback = new RewardedAdLoadCallback(scarAdHandler, rewardedAdLoader);
        // The callback is set before the task is created, so it is already in place when loading
        // can begin.
        rewardedAdLoader.loadCallback = rewardedAdLoadCallback;
        RewardedLoadTask task = new RewardedLoadTask(this, rewardedAdLoader, scarAdRequest);
        k_2.b(task);
    }

    @Override
    public void b(Context context,
                  AdRequest2 scarAdRequest,
                  ScarInterstitialAdHandler scarAdHandler) {
        InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(context, scarAdRequest, adFactory, d, 0);
        InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback(scarAdHandler, interstitialAdLoader);
        interstitialAdLoader.loadCallback = loadCallback;
        InterstitialLoadTask task =
                new InterstitialLoadTask(this, interstitialAdLoader, scarAdRequest);
        k_2.b(task);
    }

    @Override
    public void c(Context context,
                  BannerView bannerView,
                  AdRequest2 scarAdRequest,
                  int bannerWidth,
                  int bannerHeight,
                  ScarBannerAdHandler scarAdHandler) {
        // Banner settings are stored on the loader before its callback and task, and a fresh
        // AdView is created from the same context for every request.
        BannerAdLoader bannerAdLoader = new BannerAdLoader(context, scarAdRequest, adFactory, d, 0);
        bannerAdLoader.bannerView = bannerView;
        bannerAdLoader.bannerWidth = bannerWidth;
        bannerAdLoader.bannerHeight = bannerHeight;
        bannerAdLoader.adView = new AdView(context);
        BannerAdLoadCallback loadCallback = new BannerAdLoadCallback(scarAdHandler, bannerAdLoader);
        bannerAdLoader.loadCallback = loadCallback;
        BannerLoadTask task = new BannerLoadTask(bannerAdLoader, 0);
        k_2.b(task);
    }

    /**
     * Holds the loader and request for a deferred interstitial load, plus the adapter the listener
     * uses to reach b.
     */
    private final class InterstitialLoadTask implements Runnable {

        private final InterstitialAdLoader loader;
        private final AdRequest2 request;
        private final TalneNorAdapter adapter;


        public InterstitialLoadTask(TalneNorAdapter adapter, InterstitialAdLoader loader, AdRequest2 request) {
            this.adapter = adapter;
            this.loader = loader;
            this.request = request;
        }

        @Override
        public void run() {
            // A new listener on each run ties the load result back to this task's placement and
            // loader.
            InterstitialLoadedListener loadedListener = new InterstitialLoadedListener(this);
            loader.loadAd(loadedListener);
        }

        private final class InterstitialLoadedListener implements AdLoadListener {

            private final TalneNorAdapter.InterstitialLoadTask task;


            public InterstitialLoadedListener(TalneNorAdapter.InterstitialLoadTask task) {
                this.task = task;
            }

            @Override
            public void onAdLoaded() {
                // Only a successful load registers the loader; a load that never completes leaves
                // the placement without an entry.
                task.adapter.b.put(this.task.request.placement, this.task.loader);
            }
        }
    }

    /**
     * Same shape as InterstitialLoadTask, for rewarded loaders.
     */
    private final class RewardedLoadTask implements Runnable {

        private final RewardedAdLoader loader;
        private final AdRequest2 request;
        private final TalneNorAdapter adapter;


        public RewardedLoadTask(TalneNorAdapter adapter, RewardedAdLoader loader, AdRequest2 request) {
            this.adapter = adapter;
            this.loader = loader;
            this.request = request;
        }

        @Override
        public void run() {
            RewardedLoadedListener loadedListener = new RewardedLoadedListener(this);
            loader.loadAd(loadedListener);
        }

        private final class RewardedLoadedListener implements AdLoadListener {

            private final TalneNorAdapter.RewardedLoadTask task;


            public RewardedLoadedListener(TalneNorAdapter.RewardedLoadTask task) {
                this.task = task;
            }

            @Override
            public void onAdLoaded() {
                // The rewarded loader goes into the same b as the interstitial path, keyed by the
                // request's placement.
                task.adapter.b.put(this.task.request.placement, this.task.loader);
            }
        }
    }
}
