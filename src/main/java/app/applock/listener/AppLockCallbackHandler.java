/*
 * Serves three unrelated callbacks with one class: an item click on the app-lock developer screen,
 * a native ad finishing loading on the network speed test screen, and a rewarded ad granting its
 * reward. Each callback casts the single stored object to the type it needs. An instance therefore
 * works only for the callback that matches what it was built with, and any other callback throws
 * ClassCastException.
 */
package app.applock.listener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import ads3.AdMediationManager;
import ads3.NativeAdView2;
import app.ads2.AdmobRewardedAdProvider;
import app.lock.AppLockManager;
import applockconfig.AppLockPreferences;
import app.networkspeed.callbacks.HideViewCallback;
import app.servicestarter.ForegroundServiceStarter;
import app.torvetor.ThinkItemView;
import fancy.lib.applock.service.AppLockMonitorService;
import fancy.lib.applock.ui.activity.AppLockDeveloperActivity;
import fancy.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;

import fancybattery.clean.security.phonemaster.R;


import java.util.concurrent.atomic.AtomicBoolean;

import servicestart.ServiceStartCallback;

/**
 * Shared callback; {@code runUpdate} holds the object the invoked callback works on.
 */
public final class AppLockCallbackHandler implements ThinkItemView.OnItemClickListener, AdMediationManager.NativeAdLoadedListener, OnUserEarnedRewardListener {
    public final Object runUpdate;

    public AppLockCallbackHandler(Object runUpdate) {
        this.runUpdate = runUpdate;
    }

    @Override
    public void onItemClick(ThinkItemView item, int position, int clickType) {
        Context context = (AppLockDeveloperActivity) this.runUpdate;
        int defaultMode = AppLockDeveloperActivity.DEFAULT_MODE;
        // Only click type 1 resets app lock. Any other type returns before anything changes.
        if (clickType != 1) {
            return;
        }
        AppLockManager.getInstance(context).setLockEnabled(false);
        AppLockManager appLockManager = AppLockManager.getInstance(context);
        appLockManager.getClass();
        Context appContext;
        // The stop request reaches the monitor service as the intent action "stop_monitor". It is
        // started through the foreground service helper with the app lock manager's context.
        Intent intent = new Intent(appContext = appLockManager.context, AppLockMonitorService.class);
        intent.setAction("stop_monitor");
        ForegroundServiceStarter.getInstance(appContext).startService(intent, false, false, new ServiceStartCallback());
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_lock", 0);
        SharedPreferences.Editor editor;
        if (sharedPreferences == null) {
            editor = null;
        } else {
            editor = sharedPreferences.edit();
        }
        // "inited" is written false in the app_lock preferences alongside the credential reset
        // below. If no preferences or editor is available, this step is skipped and the reset
        // still continues.
        if (editor != null) {
            editor.putBoolean("inited", false);
            editor.apply();
        }
        AppLockPreferences config = AppLockPreferences.getInstance(context);
        config.setFingerprintEnabled(false);
        config.setLockType(1);
        config.setLockPatternHash(null);
        config.setPasswordHash(null);
        config.setSecurityQuestion(null, null);
        // Task type 0 empties the locked-app table on a new thread, off the calling thread. The
        // toast below can therefore appear before the rows are actually gone.
        new Thread(new AppLockBackgroundTask(context, 0)).start();
        Toast.makeText(context, "Cleared!", 0).show();
    }

    @Override
    public void onNativeAdLoaded() {
        NetworkSpeedTestMainActivity activity = (NetworkSpeedTestMainActivity) this.runUpdate;
        int noAction = NetworkSpeedTestMainActivity.NO_ACTION;
        // If the layout has no ad container, the callback returns early and the placeholder keeps
        // its current visibility.
        ViewGroup group = (ViewGroup) activity.findViewById(R.id.ll_ad_container);
        if (group == null) {
            return;
        }
        // 8 is View.GONE and 0 is View.VISIBLE. The placeholder is hidden and the container shown
        // before the ad is drawn into it, and the same container is handed to a HideViewCallback.
        activity.adPlaceholder.setVisibility(8);
        group.setVisibility(0);
        activity.adHandle.showAd(group, new NativeAdView2(R.layout.view_ads_native_2), "N_NetworkSpeedTest", new HideViewCallback(activity, group));
    }

    @Override
    public void onUserEarnedReward(RewardItem item) {
        // Setting the AtomicBoolean is the only effect. Another thread holding the same object can
        // read it safely.
        AtomicBoolean rewarded = (AtomicBoolean) this.runUpdate;
        AdmobRewardedAdProvider.LOG.debug("The user earned the reward.");
        rewarded.set(true);
    }
}
