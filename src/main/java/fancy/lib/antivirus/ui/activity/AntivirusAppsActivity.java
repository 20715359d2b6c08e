/*
 * Scans one installed app named by an intent extra and shows either a virus-detected panel or a
 * safe result. onCreate reads the package, loads the app label and icon, prepares a background
 * color animator from the safe to the danger color, and on a fresh start asks the presenter to
 * search. The ScanResultView callbacks startScanAnimation, onScanResult, showAppUninstalled and
 * onVirusIgnored then drive the screen. Every safe outcome sets resultInfo and goes through
 * showSafeResult, and onInterstitialDismissed hands that resultInfo to the result fragment.
 */
package fancy.lib.antivirus.ui.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.applovin.impl.f9_2;
import com.welvelix.common.ui.dialog.d_2;
import com.welvelix.common.ui.view.TitleBar;

import analytics.Analytics;

import app.scan.view2.ScanResultView;
import app.scan.view2.TextSearchView;

import app.briribex.ActionClickListener;
import app.briribex.AntivirusAppsClickListener;
import app.briribex.AppsOrShareClickListener;
import app.briribex.DialogConfirmClickListener;

import app.servicestarter.AppUtils;

import fancy.lib.antivirus.ui.presenter.AntivirusAppsPresenter;
import fancy.lib.antivirus.ui.view.SpinSingleScanView;
import fancy.lib.common.avengine.model.ScanResult;
import fancy.lib.common.ui.activity.PerformCleanActivity;

import fancybattery.clean.security.phonemaster.R;

import com.bumptech.glide.Glide;

import app.identity.PackageIdentity;


import app.launch.JumpIntentHandler;

import app.core2.Logger;

import app.presenter.binding.PresenterBindingAnnotation;

import app.common.ResultMessage;

import app.notification2.TagHolder;

import java.util.HashMap;

@PresenterBindingAnnotation(AntivirusAppsPresenter.class)
public class AntivirusAppsActivity extends PerformCleanActivity<TextSearchView> implements ScanResultView {

    public static final Logger LOG5 = new Logger("AntivirusAppsActivity");
    public String packageName;
    public PackageIdentity appInfo;
    public View scanningView;
    public View safeView;
    public TextView scanSummaryView;
    /**
     * start() moves rootView's background toward the danger color on detection; reverse() returns
     * it toward safeColor when the threat is resolved.
     */
    public ObjectAnimator colorAnimator;
    public int safeColor;
    public View rootView;
    public ImageView okImageView;
    public View virusDetectedView;
    public TitleBar titleBar;
    /**
     * Title and message for the result screen; each path into showSafeResult sets it first.
     */
    public ResultMessage resultInfo;
    public SpinSingleScanView spinScanView;
    public final TagHolder nativeAdPlacement = new TagHolder("N_TR_AntivirusApps");

    @Override
    public final void showAppUninstalled() {
        // Hides the scan UI and reveals the title bar, then reuses the safe-result path with an
        // "uninstalled" message instead of "no threat found".
        scanningView.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        TextView titleTextView = findViewById(R.id.tv_success);
        titleTextView.setText(R.string.result_app_has_uninstalled);
        resultInfo = new ResultMessage(getString(R.string.title_antivirus), getString(R.string.result_app_has_uninstalled));
        showSafeResult();
    }

    @Override
    public final void startScanAnimation() {
        scanningView.setVisibility(View.VISIBLE);
        // The two rings spin in opposite directions; onScanResult cancels both animations.
        spinScanView.scanImageView2.startAnimation(spinScanView.clockwiseAnimation);
        spinScanView.scanImageView3.startAnimation(spinScanView.counterClockwiseAnimation);
    }

    @Override
    public final String getExitAdPlacement() {
        return "I_TRA_AntivirusSingleApp";
    }

    @Override
    public final String getTaskResultAdPlacement() {
        return "I_TRB_AntivirusSingleApp";
    }

    @Override
    public final void onInterstitialDismissed() {
        JumpIntentHandler.disableAdsForPassiveIntent(getIntent());
        ResultMessage resultMessage = resultInfo;
        ImageView imageView = okImageView;
        // resultInfo must already hold the message from one of the safe-result paths, or the
        // fragment receives whatever it held before.
        showCleanFragmentDelayed(11, R.id.main, resultMessage, nativeAdPlacement, imageView, 500);
    }

    @Override
    public final Context getContext() {
        return AntivirusAppsActivity.this;
    }

    public final void showSafeResult() {
        safeView.setVisibility(View.VISIBLE);
        // Grows the OK icon to full size over 500 ms.
        okImageView.animate().scaleX(1f).scaleY(1f).setDuration(500L).start();
        // A follow-up task runs on rootView one second after the safe panel appears.
        rootView.postDelayed(new f9_2(this, 2), 1_000);
    }

    @Override
    public final void onActivityResult(int i10, int i11, Intent intent) {
        super.onActivityResult(i10, i11, intent);
        // Request code 1 is checked: if the package is gone afterwards, the threat counts as
        // removed, so the danger panel is hidden, the background animates back and the safe result
        // is shown. If the package is still installed, the danger panel stays.
        if (i10 == 1) {
            boolean app_installed = AppUtils.isPackageInstalled(this, packageName);
            if (!app_installed) {
                virusDetectedView.setVisibility(View.GONE);
                colorAnimator.reverse();
                resultInfo = new ResultMessage(getResources().getString(R.string.title_antivirus), getResources().getString(R.string.text_no_virus_threat_found));
                showSafeResult();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_antivirus_apps);

        Intent intent = getIntent();
        // Without an intent or a package name there is nothing to scan; returning right after
        // finish keeps the rest of onCreate from running with null fields.
        if (intent == null) {
            finish();
            return;
        }
        packageName = intent.getStringExtra("avsa://package_name");

        if (TextUtils.isEmpty(packageName)) {
            finish();
            return;
        }
        appInfo = new PackageIdentity(packageName);
        appInfo.setTitle(AppUtils.getAppLabel(this, packageName));

        rootView = findViewById(R.id.main);
        okImageView = findViewById(R.id.iv_ok);

        virusDetectedView = findViewById(R.id.v_virus_detected);
        safeView = findViewById(R.id.v_app_is_safe);
        scanningView = findViewById(R.id.cl_scanning);
        spinScanView = findViewById(R.id.view_spin_scan);
        scanSummaryView = findViewById(R.id.tv_scan_summary);

        TextView appNameTextView = findViewById(R.id.tv_app_name);
        appNameTextView.setText(appInfo.title);

        titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        titleBar.i = 0;
        configure.d(R.string.title_antivirus);
        configure.f(new AppsOrShareClickListener(this, 0));
        configure.a();

        ImageView appLogoView = findViewById(R.id.iv_app_logo);
        // The same PackageIdentity is the load model for both the spinning logo and the header
        // logo.
        Glide.with(spinScanView).load(appInfo).into(spinScanView.logoImageView);
        Glide.with(this).load(appInfo).into(appLogoView);

        View tvAddIgnoreView = virusDetectedView.findViewById(R.id.tv_add_ignore_list);
        View btnUninstall = virusDetectedView.findViewById(R.id.btn_uninstall);

        tvAddIgnoreView.setOnClickListener(new AntivirusAppsClickListener(this, 0));
        btnUninstall.setOnClickListener(new ActionClickListener(this, 0));

        safeColor = ContextCompat.getColor(this, R.color.antivirus_safe_01);
        int virusColor = ContextCompat.getColor(this, R.color.antivirus_danger_01);

        colorAnimator = ObjectAnimator.ofInt(rootView, "backgroundColor", safeColor, virusColor);
        colorAnimator.setDuration(500L);
        // ArgbEvaluator blends the two colors channel by channel; without it ofInt would
        // interpolate the packed ints numerically and pass through unrelated colors.
        colorAnimator.setEvaluator(new ArgbEvaluator());

        // Starts the search only on a fresh create; after recreation the bundle is non-null and no
        // new search starts here.
        if (bundle == null) {
            presenter.getPresenter().showSearchKeyword(packageName);
        }
    }

    /**
     * Confirmation dialog for adding the app to the ignore list; only the confirm button gets a
     * listener, and cancel is given null.
     */
    public static class AddIgnoreDialog extends d_2.c_2<AntivirusAppsActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            d_2.a_2 builder = new d_2.a_2(getContext());
            builder.g(R.string.text_ask_add_to_ignore_list);
            builder.c(R.string.text_msg_confirm_add_app_to_ignore_list);
            builder.e(R.string.confirm, new DialogConfirmClickListener(this, 0), true);
            builder.d(R.string.cancel, null);
            return builder.a();
        }
    }

    @Override
    public final void onScanResult(ScanResult scanResult) {

        // Both spin animations stop and the scanning view hides before any branch runs, so every
        // outcome leaves the scan UI down.
        spinScanView.clockwiseAnimation.cancel();
        spinScanView.counterClockwiseAnimation.cancel();

        scanningView.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);

        if (scanResult != null) {
            int riskScore = scanResult.score;
            // Only a score above 6 counts as a detection: a score of 7 shows the summary and the
            // danger panel, logs, sends an event with score and package, and returns. A score of
            // 6, or a null result, falls through to the safe result.
            if (riskScore > 6) {
                String logMessage = "Show virus detected, scanResult: " + scanResult;
                LOG5.log(logMessage);

                scanSummaryView.setText(scanResult.summary);

                colorAnimator.start();
                virusDetectedView.setVisibility(View.VISIBLE);

                Analytics analyticsManager = Analytics.getInstance();
                HashMap<String, Object> eventParams = new HashMap<>();
                eventParams.put("score", riskScore);
                eventParams.put("package_name", packageName);
                analyticsManager.sendEvent("OTH_VirusDetected", eventParams);
                return;
            }
        }

        resultInfo = new ResultMessage(getResources().getString(R.string.title_antivirus), getResources().getString(R.string.text_no_virus_threat_found));
        showSafeResult();
    }

    @Override
    public final void onVirusIgnored() {
        // Unwinds the same way as the uninstall path in onActivityResult: hide the danger panel,
        // reverse the color, then show the safe result.
        virusDetectedView.setVisibility(View.GONE);
        colorAnimator.reverse();
        resultInfo = new ResultMessage(getResources().getString(R.string.title_antivirus), getResources().getString(R.string.text_no_virus_threat_found));
        showSafeResult();
    }
}
