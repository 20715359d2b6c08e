/*
 * Shows a single app flagged by realtime scanning, read from the ScanResult in the
 * "realtime_scan_result" extra. onCreate and onNewIntent both go through showScanResult, so a
 * later detection redraws the open screen instead of stacking a new one. Close, more, ignore and
 * uninstall each get their own click listener, built with this activity and flag 1. Enter and exit
 * animations are turned off.
 */
package fancy.lib.antivirus.ui.activity;

import app.callback.ActivityActionClickListener;
import app.callback.MultiActionClickListener;
import app.core2.Logger;
import app.handlers.ScreenshotActionClickListener;
import app.handlers.VirusActionClickListener;
import presenter.Presenter;
import app.servicestarter.AppUtils;

import android.content.Intent;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import fancy.lib.common.avengine.model.ScanResult;
import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import scanner.ThreatSummaries;

public class RealtimeVirusDetectedActivity extends AppBaseActivity<Presenter> {
    public static final Logger logger = new Logger("RealtimeVirusDetectedActivity");

    /**
     * Replaced on every shown intent, so it always holds the result currently on screen. moreView
     * keeps the menu anchor in a field.
     */
    public ScanResult scanResult;
    public ImageView moreView;

    /**
     * Finishes the screen when the intent or its parcelable extra is missing, so nothing is drawn
     * without a result.
     */
    public final void showScanResult(Intent intent) {
        if (intent == null) {
            logger.error("intent is null");
            finish();
            return;
        }

        scanResult = intent.getParcelableExtra("realtime_scan_result");
        if (scanResult == null) {
            logger.error("scan result is null");
            finish();
            return;
        }

        ImageView hamView = findViewById(R.id.iv_more);
        moreView = hamView;

        ImageView closeView = findViewById(io.bidmachine.R.id.iv_close);
        TextView stateView = findViewById(R.id.tv_state);
        ImageView iconView = findViewById(R.id.iv_icon);
        TextView appNameView = findViewById(io.bidmachine.R.id.tv_app_name);
        TextView summaryView = findViewById(R.id.tv_scan_summary);
        Button uninstallBtn = findViewById(R.id.btn_uninstall);
        TextView ignoreView = findViewById(R.id.tv_action);
        TextView packageNameView = findViewById(R.id.tv_package_name);

        closeView.setOnClickListener(new ScreenshotActionClickListener(this, 1));
        hamView.setOnClickListener(new VirusActionClickListener(this, 1));

        String pkg = scanResult.packageName;
        PackageManager packageManager = getPackageManager();
        Drawable icon = null;
        // getPackageInfo throws for a package that is not installed. The error is logged, and the
        // icon stays null, which clears any icon left from an earlier result.
        try {
            PackageItemInfo applicationInfo = packageManager.getPackageInfo(pkg, 0).applicationInfo;
            if (applicationInfo != null) {
                icon = applicationInfo.loadIcon(packageManager);
            }
        } catch (Exception e) {
            AppUtils.logger.warnWithCause(null, e);
        }
        iconView.setImageDrawable(icon);

        String virusName = scanResult.virusName;
        // An empty or null virus name falls back to the generic "virus detected" text.
        if (TextUtils.isEmpty(virusName)) {
            stateView.setText(R.string.text_virus_detected);
        } else {
            stateView.setText(virusName);
        }

        packageNameView.setText(scanResult.packageName);

        String appLabel = AppUtils.getAppLabel(this, pkg);
        // If no label is found, the package name is shown as the app name instead.
        if (!TextUtils.isEmpty(appLabel)) {
            appNameView.setText(appLabel);
        } else {
            appNameView.setText(pkg);
        }
        // Prefers the summary ThreatSummaries maps from the virus name, and falls back to the
        // summary carried in the result.
        String s = ThreatSummaries.getSummary(this, scanResult.virusName);
        if (TextUtils.isEmpty(s)) {
            s = scanResult.summary;
        }
        summaryView.setText(s);
        ignoreView.setText(R.string.text_add_to_ignore_list);
        ignoreView.setOnClickListener(new MultiActionClickListener(this, 1));

        uninstallBtn.setText(R.string.uninstall);
        uninstallBtn.setOnClickListener(new ActivityActionClickListener(this, 1));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, and again after super.finish, so the screen appears and
        // leaves with no transition animation.
        overridePendingTransition(0, 0);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtime_scan_virus_detected);

        Intent intent = getIntent();
        showScanResult(intent);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showScanResult(intent);
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
