/*
 * Sits in front of the virus scan and decides whether a scan may start. onCreate reports the two
 * ad placements and may forward to the main antivirus screen after a recent clean, or to the
 * agreement screen. Otherwise it obtains storage access: all-files access on Android 11 and later,
 * or runtime read/write permissions before that. With access granted, proceedToScan starts the
 * animation and posts an ActivityTaskRunnable for eight seconds later. On the settings route,
 * onActivityResult handles request code 1433. onResume runs any deferred action and can hand off
 * to the engine-ready screen.
 */
package fancy.lib.antivirus.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import adtype.AdType;
import ads3.AdMediationManager;
import app.ads3.AdsCallback;
import app.briribex.ActivityTaskRunnable;
import app.briribex.AdsCardCallback;
import app.core2.Logger;
import app.core3.FeatureToggles;
import app.core3.LicenseController;
import app.handlers.FinishOrOpenClickListener;
import app.permission.PermissionRequester;
import app.permission2.PermissionHelper;
import presenter.Presenter;
import app.remoteconfig.RemoteConfig;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.common.ui.view.ScanAnimationView;

import fancybattery.clean.security.phonemaster.R;

import java.util.concurrent.TimeUnit;

public class PrepareScanVirusActivity extends AppBaseActivity<Presenter> implements AdsCallback {
    public static final Logger logger = new Logger("PrepareScanVirusActivity");

    public AdMediationManager.BannerAdPresenter bannerAd;
    /**
     * Bound to the main looper. onDestroy clears every callback on it, so the delayed scan
     * runnable cannot fire after the screen is gone.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ScanAnimationView scanAnimationView;
    public RelativeLayout bannerAdContainer;
    public RelativeLayout bannerAdPlaceholder;

    /**
     * Registered in onCreate, then unregistered and set to null in onDestroy, so it is not usable
     * after destruction.
     */
    public PermissionRequester permissionHelper;
    /**
     * Checked and requested only on versions below Android 11.
     */
    public static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * When true, the next onResume opens AntivirusEngineReadyActivity and finishes this screen.
     */
    public boolean pendingEngineReady = false;

    /**
     * Work held back while the screen was paused; it runs on the next resume.
     */
    public Runnable resumeAction;

    /**
     * Holds only one action, so a second call before the next resume replaces the first.
     */
    public final void runOnResume(Runnable action) {
        resumeAction = action;
    }

    /**
     * Ignored once the activity is finishing. A grant starts the animation and posts the runnable
     * with flag 0 after TimeUnit.SECONDS.toMillis(8), which is 8000 ms. A denial closes the
     * screen.
     */
    public final void proceedToScan(boolean granted) {
        if (isFinishing()) {
            return;
        }

        if (granted) {
            scanAnimationView.startAnimation();
            ActivityTaskRunnable fakeProgressRunnable = new ActivityTaskRunnable(this, 0);
            handler.postDelayed(fakeProgressRunnable, TimeUnit.SECONDS.toMillis(8));
        } else {
            finish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1433 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                proceedToScan(true);
            } else {
                logger.error("Manager external storage permission not granted");
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_scan_virus);

        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial, "I_PreScanVirus");
        AdMediationManager.getInstance().notifyAdShown(AdType.Banner, "B_AntivirusPrepare");

        TitleBar titleBar = findViewById(io.bidmachine.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_antivirus);
        configure.setBackListener(new FinishOrOpenClickListener(this, 1));
        configure.apply();

        scanAnimationView = findViewById(R.id.preparing_scan_view);
        scanAnimationView.primaryImageView.setImageResource(R.drawable.img_vector_preparing_scan_virus_01);
        scanAnimationView.secondaryImageView.setImageResource(R.drawable.img_vector_preparing_scan_virus_02);
        TextView msgTv = findViewById(R.id.tv_title);
        msgTv.setText(io.bidmachine.R.string.loading);
        bannerAdContainer = findViewById(R.id.v_banner_ad_container);
        bannerAdPlaceholder = findViewById(R.id.v_banner_ad_placeholder);

        // In the trial period, or when ad_config has is_ads_disabled, the placeholder is removed.
        // The container is made INVISIBLE, so it still takes its space.
        if (LicenseController.isInTrialPeriod(this)) {
            bannerAdContainer.setVisibility(View.INVISIBLE);
            bannerAdPlaceholder.setVisibility(View.GONE);
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences("ad_config", MODE_PRIVATE);
            if (sharedPreferences == null ? false : sharedPreferences.getBoolean("is_ads_disabled", false)) {
                bannerAdContainer.setVisibility(View.INVISIBLE);
                bannerAdPlaceholder.setVisibility(View.GONE);
            }
        }

        permissionHelper = new PermissionRequester(this, R.string.title_antivirus);
        permissionHelper.register();

        // If no time is saved, it reads as 0. Example: with an interval of 3,600,000 ms and a
        // clean 600,000 ms ago, 600,000 < 3,600,000, so the user goes to AntivirusMainActivity.
        // The remote interval defaults to 0, which turns the redirect off for any clock that has
        // not gone backwards.
        long currentTime = System.currentTimeMillis();
        SharedPreferences sharedPreferences = getSharedPreferences("antivirus", MODE_PRIVATE);
        long lastScanTime = sharedPreferences == null? 0 : sharedPreferences.getLong("last_clean_threats_time", 0);
        long recentlyScannedThrsholdMillis = RemoteConfig.getInstance().getLong(0L, "app", "ScanVirusInEntryInterval");
        if (currentTime - lastScanTime < recentlyScannedThrsholdMillis) {
            SharedPreferences sharedPreferences2 = getSharedPreferences("main", MODE_PRIVATE);
            boolean autoStartNextScanEnabled = sharedPreferences2== null ? false : sharedPreferences2.getBoolean("always_optimize_enabled", false);
            // The always_optimize_enabled preference overrides the redirect and lets a new scan
            // start.
            if (!autoStartNextScanEnabled) {
                Intent it = new Intent(this, AntivirusMainActivity.class);
                startActivity(it);

                finish();
                return;
            }
        }

        sharedPreferences = getSharedPreferences("antivirus", MODE_PRIVATE);
        boolean disclaimerAgreed = sharedPreferences == null ? false : sharedPreferences.getBoolean("antivirus_agreement_agreed", false);
        // The agreement is required only when the remote flag is on (default false) and the user
        // has not yet agreed.
        if (!disclaimerAgreed && RemoteConfig.getInstance().getBoolean("app", "NeedAntivirusAgreement", false)) {
            Intent intent = new Intent(this, AntivirusAgreementActivity.class);
            startActivity(intent);

            finish();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // With this feature toggle on, the permission step is skipped on Android 11 and later,
            // and the scan starts at once.
            if (FeatureToggles.isFeatureFifteenEnabled(this)) {
                proceedToScan(true);
            } else {
                try {
                    // The outcome arrives in onActivityResult under 1433. If opening the settings
                    // throws, the generic all-files settings screen opens under the same code, and
                    // guide dialog type 3 is shown over it.
                    PermissionHelper.openAllFilesAccessSettings(this, 1433, true);
                    AdMediationManager.getInstance().markLoadStartTime();
                } catch (Exception e) {
                    logger.errorWithCause(null, e);
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), 1433);
                    CommonGuideDialogActivity.launchWithType(3, PrepareScanVirusActivity.this);
                    AdMediationManager.getInstance().markLoadStartTime();
                }
            }
        } else {
            // Both storage permissions must already be held to start at once. Otherwise the
            // request goes out with AdsCardCallback as its result handler.
            if (permissionHelper.hasAllPermissions(storagePermissions)) {
                proceedToScan(true);
            } else {
                permissionHelper.requestPermissions(storagePermissions, new AdsCardCallback(this), false, false);
                AdMediationManager.getInstance().markLoadStartTime();
            }
        }

        // Runs even if the screen was hidden for trial or disabled ads above. The placeholder is
        // removed only once an ad actually shows.
        if (AdMediationManager.getInstance().canShowAd(AdType.Banner, "B_AntivirusPrepare")) {
            bannerAd = AdMediationManager.getInstance().createBannerAdPresenter(this, bannerAdContainer, "B_AntivirusPrepare", new AdMediationManager.BannerAdShowListener() {
                @Override
                public void onAdShowed() {
                    bannerAdPlaceholder.setVisibility(View.GONE);
                    bannerAdContainer.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.banner_ad_placeholder_bg));
                }
            });
        }
    }

    @Override
    public final void onDestroy() {
        permissionHelper.unregister();
        permissionHelper = null;

        handler.removeCallbacksAndMessages(null);

        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
        
        if (resumeAction != null) {
            Runnable action = resumeAction;
            resumeAction = null;
            action.run();
        }

        if (pendingEngineReady && !isFinishing()) {
            Intent engineIntent = new Intent(this, AntivirusEngineReadyActivity.class);
            startActivity(engineIntent);
            finish();
        }
    }
}
