/*
 * Shows the junk-clean pre-scan screen, with a scan animation, a title bar and an optional banner
 * ad, while the bound presenter gathers junk. In onCreate it first checks whether both junk and
 * cache were cleaned within a remotely configured interval; if so, and the always-optimize
 * preference is off, it jumps to the clean screen without scanning. Otherwise it requests storage
 * permission, and startScan starts the animation and asks the presenter to refresh. The result
 * comes back through setSelectedFile, which is deferred via resumeAction while paused. onResume
 * runs deferred work and, when pendingScanRedirect is set, hands the presenter's selection to
 * ScanJunkActivity through ObjectStore.
 */
package fancy.lib.mireria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import ads3.AdMediationManager;
import ads3.ScanActivityHost;

import adtype.AdType;

import androidx.core.content.ContextCompat;

import app.presenter.binding.PresenterBindingAnnotation;

import clicks.MultiActionClickListener;

import com.welvelix.common.ui.view.TitleBar;

import app.common.InterstitialUtil;

import fancy.lib.common.ui.activity.BaseScanActivity;
import fancy.lib.common.ui.view.ScanAnimationView;
import fancy.lib.mireria.ui.presenter.PrepareScanJunkPresenter;

import fancybattery.clean.security.phonemaster.R;

import app.junk.JunkFinderResult;

import app.launch.JumpIntentHandler;

import mireria.listeners.PrepareScanAdListener;

import app.core2.Logger;

import app.remoteconfig.RemoteConfig;

import app.scan.view.ResultListView;
import app.scan.view.SelectionView;

import app.servicestarter.ObjectStore;

import app.browser.task.PresenterDispatchTask;

@PresenterBindingAnnotation(PrepareScanJunkPresenter.class)
public class PrepareScanJunkActivity extends BaseScanActivity<ResultListView> implements SelectionView, ScanActivityHost {

    public static final Logger LOG = new Logger("PrepareScanJunkActivity");

    /**
     * Created only when the banner placement may show, so it stays null otherwise and every
     * lifecycle method null-checks it.
     */
    public AdMediationManager.BannerAdPresenter mBannerAd;

    /**
     * Main-thread handler whose pending callbacks are all removed in onDestroy.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * When true and the activity is not finishing, the next onResume forwards the presenter's
     * selection to ScanJunkActivity and closes this screen.
     */
    public boolean pendingScanRedirect = false;

    public ScanAnimationView scanAnimationView;

    public RelativeLayout bannerAdContainer;

    /**
     * Hidden once a banner actually shows, or straight away when the placement cannot show.
     */
    public RelativeLayout bannerAdPlaceholder;

    /**
     * Work held back while the screen was paused; it runs on the next resume.
     */
    public Runnable resumeAction;

    /**
     * Holds a single action: a second call before the next resume replaces the first.
     */
    public final void runOnResume(Runnable action) {
        resumeAction = action;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_prepare_scan_junk);

        AdMediationManager.getInstance().notifyAdShown(AdType.Banner, "B_JunkScanning");
        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial, "I_PreScanJunk");

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_junk_clean);
        configure.setBackButtonClickListener(new MultiActionClickListener(this, 2));
        configure.apply();

        scanAnimationView = findViewById(R.id.preparing_scan_view);
        scanAnimationView.firstIconView.setImageResource(R.drawable.img_vector_junk_scan_01);
        scanAnimationView.secondIconView.setImageResource(R.drawable.img_vector_junk_scan_02);

        // Prepare banner view
        bannerAdContainer = findViewById(R.id.v_banner_ad_container);
        bannerAdPlaceholder = findViewById(R.id.v_banner_ad_placeholder);
        // The container becomes INVISIBLE, which keeps its layout space, while the placeholder
        // becomes GONE.
        if (!AdMediationManager.getInstance().canShowAd(AdType.Banner, "B_JunkScanning")) {
            bannerAdContainer.setVisibility(View.INVISIBLE);
            bannerAdPlaceholder.setVisibility(View.GONE);
        }

        // Skip scanning if junk and cache were both cleaned recently
        boolean valid = false;
        long now = System.currentTimeMillis();
        // Falls back to 5 * 60 * 1000 = 300000 ms. Example: a junk clean 120000 ms ago passes this
        // first check, since 120000 < 300000.
        long validInterval = RemoteConfig.getInstance().getLong(5 * 60 * 1000L, "app", "ScanJunkInEntryInterval");
        SharedPreferences sharedPreferences = getSharedPreferences("junk_clean", MODE_PRIVATE);
        long time = 0;
        if (sharedPreferences != null) {
            // A missing preference reads as 0, so now - 0 far exceeds the interval and a scan
            // runs.
            time = sharedPreferences.getLong("last_clean_junk_time", 0L);
        }
        if (now - time < validInterval) {
            sharedPreferences = getSharedPreferences("junk_clean", MODE_PRIVATE);
            time = 0;
            if (sharedPreferences != null) {
                time = sharedPreferences.getLong("last_clean_cache_time", 0L);
            }
            if (now - time < validInterval) {
                sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
                boolean shouldClean = false;
                if (sharedPreferences != null) {
                    shouldClean = sharedPreferences.getBoolean("always_optimize_enabled", false);
                }
                // The always-optimize preference forces a fresh scan even when both cleans are
                // recent.
                if (!shouldClean) {
                    valid = true;
                }
            }
        }
        if (valid) {
            CleanJunkActivity.startWithoutCleaning(this);
            // Closing here keeps this screen out of the back stack behind the clean screen.
            finish();
        } else {
            requestStoragePermission();

            if (AdMediationManager.getInstance().canShowAd(AdType.Banner, "B_JunkScanning")) {
                // Once the ad shows, the listener hides the placeholder and gives the container
                // the placeholder background color.
                mBannerAd = AdMediationManager.getInstance().createBannerAdPresenter(this, bannerAdContainer, "B_JunkScanning", new AdMediationManager.BannerAdShowListener() {
                    @Override
                    public void onAdShowed() {
                        bannerAdPlaceholder.setVisibility(View.GONE);
                        bannerAdContainer.setBackgroundColor(ContextCompat.getColor(PrepareScanJunkActivity.this, R.color.banner_ad_placeholder_bg));
                    }
                });
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Drops every posted callback so none of them runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);

        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (mBannerAd != null) {
            mBannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (resumeAction != null) {
            // The field is cleared before running, so an action that calls runOnResume again keeps
            // its new entry for the following resume.
            Runnable action = resumeAction;
            resumeAction = null;
            action.run();
        }
        if (mBannerAd != null) {
            mBannerAd.resume();
        }
        // The isFinishing check keeps a finishing activity from launching ScanJunkActivity.
        if (pendingScanRedirect && !isFinishing()) {
            JunkFinderResult result = presenter.get().getSelectedFiles();
            Intent intent = new Intent(this, ScanJunkActivity.class);
            // ScanJunkActivity.onCreate takes the result back from this same key and closes if it
            // finds nothing.
            ObjectStore.getInstance().put(result, "mireria://junkfinder");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public final void startScan() {
        scanAnimationView.startAnimation();
        presenter.get().refreshList();
    }

    @Override
    public final String getTaskResultAdPlacement() {
        return null;
    }

    @Override
    public final String getExitAdPlacement() {
        return null;
    }

    @Override
    public final void onInterstitialDismissed() {
    }

    public final void onPrepareScan() {
    }

    @Override
    public final void setSelectedFile(JunkFinderResult clean) {
        // While paused, the result is wrapped in a PresenterDispatchTask and held as resumeAction,
        // so it runs on the next onResume.
        if (paused) {
            runOnResume(new PresenterDispatchTask(1, this, clean));
        } else {
            JumpIntentHandler.disableAdsForPassiveIntent(getIntent());
            // The listener receives this activity and the result.
            InterstitialUtil.requestInterstitial(this, "I_PreScanJunk", new PrepareScanAdListener(this, clean));
        }
    }

    @Override
    public final int getScanType() {
        // Reports the title string resource id as the scan type.
        return R.string.title_junk_clean;
    }

    @Override
    public final void onPermissionDenied() {

    }

    @Override
    public final Context getContext() {
        return this;
    }

}
