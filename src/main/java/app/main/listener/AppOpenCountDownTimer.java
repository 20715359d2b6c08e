/*
 * Polls on each 200 ms tick whether the app open ad has loaded while a BackToFrontLandingActivity
 * waits. Once the ad is loaded, enough time has passed and native app open is not forced, it
 * cancels the activity's load timer, sets isAdSkipped and posts the next step to the UI thread. If
 * the countdown ends first, onFinish posts a kind 0 TaskRunnable that fills the activity's
 * progress bar.
 */
package app.main.listener;

import android.content.SharedPreferences;
import android.os.CountDownTimer;

import com.applovin.impl.re_2;
import com.google.firebase.perf.metrics.Trace;

import ads3.AdMediationManager;

import app.remoteconfig.RemoteConfig;

import fancy.lib.main.ui.activity.BackToFrontLandingActivity;

/**
 * Ticks every 200 ms while waiting for an app open ad to load.
 */
public final class AppOpenCountDownTimer extends CountDownTimer {
    public final BackToFrontLandingActivity activity;
    public final long durationMillis;
    public final Trace trace;

    public AppOpenCountDownTimer(BackToFrontLandingActivity activity, long millisInFuture, long durationMillis, Trace trace) {
        super(millisInFuture, 200L);
        this.activity = activity;
        this.durationMillis = durationMillis;
        this.trace = trace;
    }

    @Override
    public final void onFinish() {
        BackToFrontLandingActivity.LOG19.info("No app open ad loaded");
        TaskRunnable runnable = new TaskRunnable(
                0,
                this, this.trace);
        this.activity.runOnUiThread(runnable);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // A closing screen gets its load timer cancelled and nothing posted.
        if (this.activity.isFinishing()) {
            this.activity.adLoadTimer.cancel();
            return;
        }
        AdMediationManager.AdLoader adLoader = AdMediationManager.getInstance().appOpenLoader;
        if (adLoader == null) {
            return;
        }
        if (!adLoader.isLoaded()) {
            return;
        }
        // Elapsed time is counted from durationMillis. With durationMillis 3000 and 2400 ms left,
        // 600 ms have passed, which is below the default 800 ms minimum, so this tick waits.
        long durationInMillis = this.durationMillis - millisUntilFinished;
        if (durationInMillis < RemoteConfig.getInstance().getLongValue(800L, "ads", "LoadAppOpenAdMinDuration_V2")) {
            return;
        }
        SharedPreferences spf = this.activity.getSharedPreferences("ad_config", 0);
        if (spf != null) {
            // A true force_native_app_open flag in the ad_config preferences keeps every tick from
            // taking this path.
            if (spf.getBoolean("force_native_app_open", false)) {
                return;
            }
        }
        this.activity.adLoadTimer.cancel();
        this.activity.isAdSkipped = true;
        this.activity.runOnUiThread(new re_2(2, this, this.trace));
    }
}
