/*
 * Polls every 200 ms, for up to millisInFuture, whether the mediation manager's app open loader
 * holds a loaded ad. Once it does and a minimum wait has passed, it hands off to the UI thread
 * through a ResultRunnable. If time runs out first, onFinish posts a NoAdLoadedRunnable. Both
 * runnables carry the shared Trace, and the timer is stopped through the activity's adTimer field.
 */
package app.main.listener;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.CountDownTimer;

import com.google.firebase.perf.metrics.Trace;

import ads2.AdConfigLoader;
import ads3.AdMediationManager;
import fancy.lib.main.ui.activity.LandingActivity;
import app.core2.Logger;
import app.remoteconfig.RemoteConfig;

public final class AppOpenAdTimer extends CountDownTimer {
    public final LandingActivity activity;
    public final long timeoutMillis;
    public final Trace trace;

    public AppOpenAdTimer(LandingActivity landingActivity, long millisInFuture, long timeoutMillis, Trace trace) {
        // 200 ms is the tick interval, so the loader is checked about five times per second.
        super(millisInFuture, 200L);
        this.activity = landingActivity;
        this.timeoutMillis = timeoutMillis;
        this.trace = trace;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        LandingActivity.LOG21.debug("No app open ad loaded");
        this.activity.runOnUiThread(new NoAdLoadedRunnable(0, this, this.trace));
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        // A finishing landing screen stops the polling, so no show step is posted for a closing
        // activity.
        if (this.activity.isFinishing()) {
            this.activity.adTimer.cancel();
            return;
        }
        AdMediationManager.InterstitialLoader provider = AdMediationManager.getInstance().appOpenLoader;
        if (provider != null && provider.isLoaded()) {
            // Elapsed time is measured against timeoutMillis. For example, with timeoutMillis 5000
            // and 4000 ms left, 1000 ms have elapsed, which passes a minimum of 800 ms.
            long elapsedMillis = this.timeoutMillis - millisUntilFinished;
            Logger logger = AdConfigLoader.log;
            // Show the ad only after the configured minimum waiting time has passed
            if (elapsedMillis >= RemoteConfig.getInstance().getLong(800L, "ads", "LoadAppOpenAdMinDuration_V2")) {
                SharedPreferences sharedPreferences = this.activity.getSharedPreferences("ad_config", 0);
                // If force_native_app_open is set, a loaded ad is not shown here, and ticks go on
                // until onFinish. Missing preferences count as not forced.
                if (sharedPreferences == null ? true : !sharedPreferences.getBoolean("force_native_app_open", false)) {
                    // The activity's adTimer is cancelled and isAdShown is set before the show
                    // step is posted, so later ticks do not post it again.
                    this.activity.adTimer.cancel();
                    this.activity.isAdShown = true;
                    Activity hostActivity = this.activity;
                    Trace trace = this.trace;
                    hostActivity.runOnUiThread(new ResultRunnable(0, this, trace));
                }
            }
        }
    }
}
