/*
 * Shows a loading screen while an app-open ad is fetched on return to the foreground. onCreate
 * registers the activity with the ad mediation manager, starts loading and swallows back presses.
 * Each onResume either starts one timed load, with a performance trace and the bar animating
 * toward 80, or fills the bar to 100 over one second and posts a task after that second.
 * finishAfterAppOpenAd closes the screen without a transition.
 */
package fancy.lib.main.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.impl.h9_2;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import app.core2.Logger;
import app.main.listener.AppOpenCountDownTimer;
import app.remoteconfig.RemoteConfig;

import ads2.AdConfigLoader;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.main.ui.view.LandingProgressBar;

import fancybattery.clean.security.phonemaster.R;

import presenter.Presenter;

import ads3.AdMediationManager;

import adtype.AdType;

public class BackToFrontLandingActivity extends AppBaseActivity<Presenter> {

    public static final Logger LOG19 = new Logger("BackToFrontLandingActivity");

    // load timeout timer of AD
    public AppOpenCountDownTimer adLoadTimer;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public LandingProgressBar progressBar;

    /**
     * Volatile because these flags may be read off the main thread. While a load is pending, a
     * repeated onResume returns without starting a second timer.
     */
    public volatile boolean isLoadingAppOpenAd = false;
    public volatile boolean isAdSkipped = false;

    public final void finishAfterAppOpenAd() {
        LOG19.debug("==> afterShowAppOpenAd");
        finish();
        // Called after finish to suppress the closing animation.
        overridePendingTransition(0, 0);
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdMediationManager.getInstance().setHeldActivity(this);
        AdMediationManager.getInstance().startLoading();
        setContentView(R.layout.activity_landing);
        progressBar = (LandingProgressBar) findViewById(R.id.pb_loading);

        // Cleared on every creation, so a new instance always tries the ad path first.
        isAdSkipped = false;

        AdMediationManager.getInstance().notifyAdShown(AdType.AppOpen, "O_AppBackToFront");

        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(true));
    }

    @Override
    public final void onPause() {
        LOG19.debug("==> onPause");
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        LOG19.debug("==> onResume");

        progressBar.setVisibility(View.VISIBLE);


        boolean canLoadAppOpenAd = !isAdSkipped && AdConfigLoader.isAppOpenAdForBackToFrontEnabled(this);
        if (canLoadAppOpenAd && AdMediationManager.getInstance().canShowAd(AdType.AppOpen, "O_AppBackToFront")) {
            // Dispatch a message to fetch AD if none is loaded
            if (!isLoadingAppOpenAd) {
                isLoadingAppOpenAd = true;

                final Trace trace = FirebasePerformance.getInstance().newTrace("LoadAppOpenOfBackToFront");
                // Defaults to 8000 ms when remote config has no value. The same figure is passed
                // to the bar animation and as both timer durations.
                final long maxFetchDuration = RemoteConfig.getInstance().getLong(8000L, "ads", "LoadAppOpenAdDurationOfBackToFront");
                progressBar.animateProgress(80, maxFetchDuration, null);
                adLoadTimer = new AppOpenCountDownTimer(this, maxFetchDuration, maxFetchDuration, trace);
                // The trace starts just before the timer, so it covers the whole wait.
                trace.start();
                adLoadTimer.start();

                return;
            }
            return;

        }

        progressBar.animateProgress(100, 1000, null);
        // The delay matches the 1000 ms bar animation above, so the posted task runs once the bar
        // is full.
        handler.postDelayed(new h9_2(this, 2), 1000);
    }


}
