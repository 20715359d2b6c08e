/*
 * Drives the antivirus scan screen through three stages: live scan progress, a threat list, and a
 * final result panel. The presenter bound by the annotation calls the view methods in scan order.
 * It starts the animations, feeds each of the four scan items its progress, calls the finish*
 * methods, then calls onScanFinished, which fills the adapter and flips the ViewFlipper to the
 * list. removeThreat edits those adapter sections in place and recolours the screen from the
 * remaining risk count. showScanResult hides the flipper for the result layout. The scanning and
 * animationRunning flags gate onBackPressed, and finishAllowed decides whether finish() closes
 * directly or goes through an interstitial request.
 */
package fancy.lib.antivirus.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.briribex.ExitOrBatteryClickListener;
import app.briribex.FinishDialogListener;
import app.briribex.ProgressUpdateListener;
import app.briribex.TaskRunnable;
import app.briribex.ThreatConfirmListener;
import app.briribex.ToggleRunnable;
import app.briribex.ActivityCallbacksAdapter;

import app.core2.Logger;
import app.core3.LicenseController;
import app.common.InterstitialUtil;
import app.notification2.TagHolder;
import app.presenter.binding.PresenterBindingAnnotation;
import app.remoteconfig.RemoteConfig;
import app.scan.view2.AntivirusView;
import app.scan.view2.RiskThreatView;
import app.servicestarter.AppUtils;
import app.ui.scan.ScanItemView;

import antivirus.AntivirusConstants;

import ads3.AdMediationManager;
import app.ads3.AdsCallback;

import adtype.AdType;

import scanmodel.ScanResultHolder;

import fancybattery.clean.security.phonemaster.R;

import fancy.lib.antivirus.model.RiskThreatData;
import fancy.lib.antivirus.model.SafetyThreatData;
import fancy.lib.antivirus.model.ThreatData;
import fancy.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import fancy.lib.antivirus.ui.view.PreserverAnimationLinearLayoutManager;
import fancy.lib.antivirus.ui.view.ProgressLineView;
import fancy.lib.antivirus.ui.view.ScanView;
import fancy.lib.common.ui.activity.PerformCleanActivity;

import app.antivirus.list.RiskThreatSection;
import app.antivirus.list.SafetyThreatSection;
import app.antivirus.list.ThreatListAdapter;
import app.antivirus.list.ThreatSection;

import app.common.ResultMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@PresenterBindingAnnotation(AntivirusMainPresenter.class)
public class AntivirusMainActivity extends PerformCleanActivity<RiskThreatView> implements AntivirusView, AdsCallback {
    public static final Logger logger = new Logger("AntivirusMainActivity");
    private static final String EXTRA_DEEP_SCAN = "deep_scan";
    private static final String SHARED_PREFS_NAME_MAIN = "main";
    private static final String KEY_ALWAYS_OPTIMIZE_ENABLED = "always_optimize_enabled";
    private static final String KEY_IS_ADS_DISABLED = "is_ads_disabled";
    private static final String KEY_HAS_DEEP_SCAN = "has_deep_scan";
    /**
     * Passed to showCleanFragmentDelayed when the interstitial is dismissed.
     */
    public final TagHolder tracker = new TagHolder("N_Antivirus");
    /**
     * Set by ScanAnimatorListener while an animation plays and for 500 ms after it ends; while
     * true, onBackPressed does nothing.
     */
    public boolean animationRunning = false;
    /**
     * True from startScanAnimation until onScanFinished; while true, back opens the exit
     * confirmation instead of leaving.
     */
    public boolean scanning = false;
    public ProgressLineView progressLine;
    public TextView progressValueText;
    public TextView percentageText;
    public ValueAnimator progressAnimator;
    public ImageView scanIcon;
    public ObjectAnimator rotateAnimator;
    public TextView scanProcedureText;
    public TextView detailsText;
    public ScanItemView processScanItem;
    public ScanItemView virusScanItem;
    public ScanItemView malwareScanItem;
    public ScanItemView fileScanItem;
    public LinearLayout resultHeader;
    public ThreatListAdapter threatAdapter;
    public TitleBar.ButtonItem settingsTitleItem;
    /**
     * Read from the "deep_scan" extra; it shows the file scan item and, after a scan, records
     * has_deep_scan.
     */
    public boolean deepScan;
    public ViewFlipper flipper;
    public TextView threatStateText, threatDetailsText;
    public ImageView okIcon;
    public TextView resultMessageText;
    /**
     * Built in showScanResult and handed to the clean fragment in onInterstitialDismissed, so it
     * is null if the interstitial closes before a result was shown.
     */
    public ResultMessage resultInfo;
    public LinearLayout resultLayout;
    /**
     * All delayed UI steps are posted here on the main looper: the flip to the list, the
     * ToggleRunnable and the TaskRunnable.
     */
    public final Handler mainHandler2 = new Handler(Looper.getMainLooper());
    public final ThreatItemListener scanHandlerListener = new ThreatItemListener(this);
    public RelativeLayout mainLayout;
    public AdMediationManager.BannerAdPresenter bannerAd;
    public RelativeLayout bannerAdContainer;
    public RelativeLayout bannerAdPlaceholder;
    /**
     * Only when true does finish() call through to the platform; onCreate leaves it false on both
     * of its paths.
     */
    public boolean finishAllowed = false;
    public TitleBar titleBar;

    @Override
    public final void setScanProgress(final int percent) {
        progressValueText.setText(String.valueOf(percent));
        progressLine.setProgress(percent);
    }

    @Override
    public final void startProgressAnimation() {
        progressAnimator = ValueAnimator.ofInt(0, 10);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(2000L);
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
        progressAnimator.start();
    }

    @Override
    public final void startScanAnimation() {
        scanning = true;
        // Any earlier rotation animator is stripped of its listeners before cancel, because cancel
        // fires the end callbacks, which would otherwise run for the discarded animator.
        if (rotateAnimator != null) {
            rotateAnimator.removeAllListeners();
            rotateAnimator.cancel();
            rotateAnimator = null;
        }

        rotateAnimator = ObjectAnimator.ofFloat(scanIcon, View.ROTATION, 0.0F, 360.0F);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(800);
        // A repeat count of -1 is ValueAnimator.INFINITE, so the icon spins in 800 ms turns until
        // it is cancelled.
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.start();
        processScanItem.startRotation();
    }

    @Override
    public final void setProcessScanProgress(final int percent) {
        processScanItem.setProgressNum(percent);
    }

    @Override
    public final void showVirusScanStep() {
        scanProcedureText.setText(R.string.desc_scan_virus);
        virusScanItem.startRotation();
    }

    @Override
    public final void setVirusScanProgress(final int percent) {
        virusScanItem.setProgressNum(percent);
    }

    @Override
    public final void showMalwareScanStep() {
        scanProcedureText.setText(R.string.desc_scan_malware);
        malwareScanItem.startRotation();
    }

    @Override
    public final void setMalwareScanProgress(final int percent) {
        malwareScanItem.setProgressNum(percent);
    }

    @Override
    public final void showFileScanStep() {
        scanProcedureText.setText(R.string.desc_scan_files);
        fileScanItem.startRotation();
        // Until setDetailsText reports individual paths, the external storage root is shown as the
        // starting detail.
        detailsText.setText(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    @Override
    public final void setFileScanPercent(final int percent) {
        fileScanItem.setProgressNum(percent);
    }

    @Override
    public final void setDetailsText(final String filePath) {
        detailsText.setText(filePath);
    }

    @Override
    public final void onScanFinished(final ScanResultHolder scanResultHolder) {
        scanning = false;
        DialogFragment confirmDialog = (DialogFragment) getSupportFragmentManager()
                .findFragmentByTag("ConfirmExitScanDialogFragment");
        if (confirmDialog != null) {
            if (confirmDialog instanceof ThDialog) {
                ((ThDialog) confirmDialog).dismissSafely(this);
            } else {
                // Dismissing a DialogFragment after the activity state has been saved throws
                // IllegalStateException; that failure is swallowed here because the dialog is no
                // longer needed.
                try {
                    confirmDialog.dismiss();
                } catch (Exception ignored) {
                }
            }
        }
        // The summary first uses the holder's total count; later, removeThreat recomputes it from
        // the risk section alone.
        int threatSize = scanResultHolder.getTotalCount();
        updateThreatSummary(threatSize);

        // Only two sections are added. Risk is at index 0 and safe at index 1, and removeThreat
        // relies on that order.
        final List<ThreatSection> threatSections = new ArrayList<>(3);
        // Merges virus, threat, malware and file-risk results in that order. For example, 2 virus
        // and 1 malware results give a risk section of 3 rows.
        List<RiskThreatData> dangerousThreats = new ArrayList<>();
        dangerousThreats.addAll(scanResultHolder.virusResults);
        dangerousThreats.addAll(scanResultHolder.threatResults);
        dangerousThreats.addAll(scanResultHolder.malwareResults);
        dangerousThreats.addAll(scanResultHolder.fileRiskResults);

        RiskThreatSection dangerousThreatSection = new RiskThreatSection();
        dangerousThreatSection.title = getString(R.string.text_header_risk);
        dangerousThreatSection.iconResId = R.drawable.ic_vector_result_risk;
        dangerousThreatSection.threats = dangerousThreats;
        threatSections.add(dangerousThreatSection);

        // The safe section holds the holder's own otherResults list, not a copy, so removeThreat
        // removes from that list directly.
        List<SafetyThreatData> safeThreats = scanResultHolder.otherResults;
        SafetyThreatSection safeThreatSection = new SafetyThreatSection();
        safeThreatSection.title = getString(R.string.text_header_safe);
        safeThreatSection.iconResId = R.drawable.ic_vector_result_safe;
        safeThreatSection.threats = safeThreats;
        threatSections.add(safeThreatSection);

        threatAdapter.setAllSections(threatSections);
        threatAdapter.notifyDataSetChanged();

        if (deepScan) {
            // The editor is null-checked so a missing preferences object skips the flag rather
            // than failing.
            SharedPreferences sharedPreferences = getSharedPreferences("antivirus", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
            if (editor != null) {
                editor.putBoolean(KEY_HAS_DEEP_SCAN, true);
                editor.apply();
            }
        }

        // The flip to the list waits 1 s and is skipped if the activity is already finishing; it
        // uses the slide animations set in onCreate.
        if (!isFinishing()) {
            Runnable showResultRunnable = () -> flipper.showNext();
            mainHandler2.postDelayed(showResultRunnable, 1000L);
        }
    }

    @Override
    public final void removeThreat(ThreatData threatData) {
        ThreatListAdapter adapter = threatAdapter;
        if (threatData instanceof RiskThreatData) {
            // Casts assume allSections still has the risk section at 0 and the safe section at 1, as
            // set in onScanFinished.
            Iterator<RiskThreatData> iterator = ((RiskThreatSection) adapter.allSections.get(0)).threats.iterator();
            while (iterator.hasNext()) {
                // The iterator's remove is used so the list can be changed while it is walked
                // without a ConcurrentModificationException.
                if (iterator.next().equals(threatData)) {
                    iterator.remove();
                }
            }
        } else if (threatData instanceof SafetyThreatData) {
            Iterator<SafetyThreatData> iterator = ((SafetyThreatSection) adapter.allSections.get(1)).threats.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equals(threatData)) {
                    iterator.remove();
                }
            }
        }
        // Only sections that still contain items are shown
        adapter.visibleSections = new ArrayList<>();
        for (int i = 0; i < adapter.allSections.size(); i++) {
            if (adapter.allSections.get(i).getItemCount() != 0) {
                adapter.visibleSections.add(adapter.allSections.get(i));
            }
        }
        adapter.setSections(adapter.visibleSections);
        threatAdapter.notifyDataSetChanged();
        // The count comes from allSections index 0, not from the visible list, because once the
        // risk section is empty the visible list begins with the safe section.
        int riskThreatSize = 0;
        // Guards a null or empty allSections, for example after showScanResult clears it. The count
        // then counts as zero, which means safe.
        if (threatAdapter.allSections != null && !threatAdapter.allSections.isEmpty()) {
            riskThreatSize = threatAdapter.allSections.get(0).getItemCount();
        }
        updateStatusColors(riskThreatSize);
        updateThreatSummary(riskThreatSize);
        // Once no risk is left, a ToggleRunnable is posted 1.8 s later, after the recolouring is
        // visible.
        if (riskThreatSize == 0) {
            ToggleRunnable backRunnable = new ToggleRunnable(this, true);
            mainHandler2.postDelayed(backRunnable, 1800L);
        }
    }

    @Override
    public final void updateThreatUi(int virusCount) {
        // Status bar and main background
        int statusBarColorId = virusCount > 0
                ? R.color.antivirus_danger_01
                : R.color.antivirus_safe_01;
        getWindow().setStatusBarColor(getResources().getColor(statusBarColorId));

        if (virusCount > 0) {
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.antivirus_danger_01));
            progressValueText.setTextColor(ContextCompat.getColor(this, R.color.antivirus_danger_01));
            percentageText.setTextColor(ContextCompat.getColor(this, R.color.antivirus_danger_01));
            applyProgressColor(ContextCompat.getColor(this, R.color.antivirus_danger_01));
        } else {
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.antivirus_safe_01));
            progressValueText.setTextColor(ContextCompat.getColor(this, R.color.antivirus_safe_01));
            percentageText.setTextColor(ContextCompat.getColor(this, R.color.antivirus_safe_01));
            applyProgressColor(ContextCompat.getColor(this, R.color.antivirus_safe_01));
        }
    }

    @Override
    public final void uninstallApp(RiskThreatData riskThreatData) {
        Uri packageUri = Uri.parse("package:" + riskThreatData.packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        startActivityForResult(uninstallIntent, 0);
    }

    @Override
    public final void finishVirusScan(int virusCount) {
        virusScanItem.setProgressNum(virusCount);
        virusScanItem.stopRotation();
    }

    @Override
    public final void finishMalwareScan(int malwareCount) {
        malwareScanItem.setProgressNum(malwareCount);
        malwareScanItem.stopRotation();
    }

    @Override
    public final void updateFileScanProgress(int fileCount) {
        // Only the number changes here; the file item's spinner is not stopped by this method.
        fileScanItem.setProgressNum(fileCount);
    }

    @Override
    public final void finishProcessScan(int threatCount) {
        // Stops the startProgressAnimation animator if it is still running, so it stops writing
        // progress once the process step is done.
        if (progressAnimator != null && progressAnimator.isStarted()) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }

        processScanItem.setProgressNum(threatCount);
        processScanItem.stopRotation();
    }

    @Override
    public final void openDevelopmentSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
        // The new-task and clear-task flags start Developer options in its own cleared task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            // If no activity handles the action, the error is logged and the toast is skipped, so
            // the USB-debugging hint only appears after a successful start.
            AppUtils.logger.error(null, e);
            logger.error("Fail to start development settings", null);
            return;
        }
        Toast.makeText(this, getString(R.string.text_toast_disable_usb_debugging), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 0 is the uninstall from uninstallApp. The presenter is told to refresh whatever
        // the result code is, so this also runs when the user cancels the uninstall.
        if (requestCode == 0) {
            logger.info("==> onActivityResult: REQUEST_SINGLE_UNINSTALL");
            presenterDelegate.getPresenter().showNoRiskThreat();
        }
    }

    @Override
    public final void onBackPressed() {
        // During a scan, back asks for confirmation under the tag that onScanFinished looks up.
        if (scanning) {
            AntivirusMainActivity.ConfirmExitScanDialog confirmDialog = new AntivirusMainActivity.ConfirmExitScanDialog();
            confirmDialog.show(this, "ConfirmExitScanDialogFragment");
            return;
        }

        // While an animation plays, back is swallowed so the transition is not cut short.
        if (animationRunning) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * Like updateThreatUi, but it first reports the count to the presenter through
     * showThreatIgnored and also recolours the result header.
     */
    public final void updateStatusColors(final int riskCount) {
        presenterDelegate.getPresenter().showThreatIgnored(riskCount);
        int statusBarColorId = riskCount > 0
                ? R.color.antivirus_danger_01 : R.color.antivirus_safe_01;
        getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarColorId));

        if (riskCount > 0) {
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.antivirus_danger_01));
            resultHeader.setBackgroundColor(ContextCompat.getColor(this, R.color.antivirus_danger_01));
            progressValueText.setTextColor(ContextCompat.getColor(this, R.color.antivirus_danger_01));
            percentageText.setTextColor(ContextCompat.getColor(this, R.color.antivirus_danger_01));
            applyProgressColor(ContextCompat.getColor(this, R.color.antivirus_danger_01));
        } else {
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.antivirus_safe_01));
            resultHeader.setBackgroundColor(ContextCompat.getColor(this, R.color.antivirus_safe_01));
            progressValueText.setTextColor(ContextCompat.getColor(this, R.color.antivirus_safe_01));
            percentageText.setTextColor(ContextCompat.getColor(this, R.color.antivirus_safe_01));
            applyProgressColor(ContextCompat.getColor(this, R.color.antivirus_safe_01));
        }
    }

    /**
     * A positive count shows the danger label and a plural message. The count is passed both to
     * choose the plural form and as its format argument, so 3 gives the plural text with 3 filled
     * in. The message is parsed as HTML so markup in it renders. A count of 0 shows the safe label
     * and hides the details line.
     */
    public final void updateThreatSummary(final int riskCount) {
        final boolean isRisk = riskCount > 0;
        if (isRisk) {
            threatStateText.setText(R.string.text_threat_danger);
            threatDetailsText.setText(Html.fromHtml(getResources().getQuantityString(R.plurals.desc_threats_found, riskCount, riskCount)));
        } else {
            threatStateText.setText(R.string.text_threat_safe);
            threatDetailsText.setVisibility(View.GONE);
        }
    }

    /**
     * Switches from the flipper to the final result panel. The banner is destroyed first, and the
     * screen is recoloured to the primary colour.
     */
    public final void showScanResult(boolean leaked) {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        flipper.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);

        String resultMessage;
        // Only a true argument stores the current time under last_clean_threats_time, the key
        // onCreate reads through prefsStore to decide whether to skip a fresh scan.
        if (leaked) {
            long oldTime = System.currentTimeMillis();
            SharedPreferences sharedPreferences = getSharedPreferences("antivirus", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
            if (editor != null) {
                editor.putLong("last_clean_threats_time", oldTime);
                editor.apply();
            }
            resultMessage = getString(R.string.text_threats_resolved);
        } else {
            resultMessage = getString(R.string.text_no_threats_found);
        }

        resultMessageText.setText(resultMessage);
        // Kept for onInterstitialDismissed, which passes it to the clean fragment.
        resultInfo = new ResultMessage(getString(R.string.title_antivirus), resultMessage);
        // Clearing the sections leaves allSections null. removeThreat handles that only in its count
        // check, not in its index lookups.
        threatAdapter.setAllSections(null);
        threatAdapter.notifyDataSetChanged();
        // The TaskRunnable runs 0.5 s later, after the panel swap has been drawn.
        TaskRunnable taskRunnable = new TaskRunnable(this, 0);
        mainHandler2.postDelayed(taskRunnable, 500);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus_main);
        // Both placements are reported to the mediation manager before the screen is built.
        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial, "I_TRB_Antivirus");
        AdMediationManager.getInstance().notifyAdShown(AdType.Banner, "B_AntivirusScanning");
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.antivirus_safe_01));

        Intent intent = getIntent();
        deepScan = intent.getBooleanExtra(EXTRA_DEEP_SCAN, false);
        titleBar = findViewById(R.id.title_bar);
        ArrayList<TitleBar.ButtonItem> titleBarItemViewList = new ArrayList<>();
        // The settings button opens AntivirusSettingsActivity. It is built into the bar but marked
        // hidden, and the refresh applies that change.
        settingsTitleItem = new TitleBar.ButtonItem(
                new TitleBar.IconHolder(R.drawable.ic_vector_setting),
                new TitleBar.TextHolder(R.string.settings),
                view -> startActivity(new Intent(this, AntivirusSettingsActivity.class)));
        titleBarItemViewList.add(settingsTitleItem);
        TitleBar.Configure titleBarConfig = titleBar.getConfigure();
        titleBarConfig.setTitle(R.string.title_antivirus);
        // The title text is made transparent, so the title is set but not visible.
        titleBar.titleColor = ContextCompat.getColor(titleBar.getContext(), R.color.transparent);
        titleBarConfig.setBackClickListener(new ExitOrBatteryClickListener(this, 0));
        titleBar.titleBarItemViewList = titleBarItemViewList;
        titleBarConfig.apply();
        settingsTitleItem.visible = false;
        titleBar.refresh();

        flipper = findViewById(R.id.flipper);
        flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.virus_scan_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.virus_scan_out));
        ScanView scanView = findViewById(R.id.v_scan);
        mainLayout = findViewById(R.id.main);
        // Scan items 0 to 3 are process, virus, malware and file; the file item shows only for a
        // deep scan.
        processScanItem = scanView.getScanItem(0);
        virusScanItem = scanView.getScanItem(1);
        malwareScanItem = scanView.getScanItem(2);
        fileScanItem = scanView.getScanItem(3);
        fileScanItem.setVisibility(deepScan ? View.VISIBLE : View.GONE);
        detailsText = findViewById(R.id.tv_details);
        progressLine = findViewById(R.id.v_progress);
        progressValueText = findViewById(R.id.tv_progress_value);
        percentageText = findViewById(R.id.tv_percentage);
        scanIcon = findViewById(R.id.iv_scan);
        scanProcedureText = findViewById(R.id.tv_scan_procedure);
        threatStateText = findViewById(R.id.tv_threat_state);
        threatDetailsText = findViewById(R.id.tv_threats_details);
        ThinkRecyclerView threats = findViewById(R.id.rv_threats);
        threatAdapter = new ThreatListAdapter(this);
        // Threat row clicks go to scanHandlerListener.
        threatAdapter.listener = scanHandlerListener;
        threats.setAdapter(threatAdapter);
        threats.setHasFixedSize(true);
        threats.setLayoutManager(new PreserverAnimationLinearLayoutManager(this));
        resultHeader = findViewById(R.id.ll_result_header);
        resultLayout = findViewById(R.id.ll_result);
        okIcon = findViewById(R.id.iv_ok);
        resultMessageText = findViewById(R.id.tv_result_message);
        bannerAdContainer = findViewById(R.id.v_banner_ad_container);
        bannerAdPlaceholder = findViewById(R.id.v_banner_ad_placeholder);

        // During a trial period the banner is always hidden. Otherwise it is hidden only when
        // ad_config has is_ads_disabled set. INVISIBLE keeps the container's space while the
        // placeholder is removed.
        if (!LicenseController.isInTrialPeriod(this)) {
            SharedPreferences sharedPreferences = getSharedPreferences("ad_config", MODE_PRIVATE);
            boolean isAdsDisabled = sharedPreferences == null ? false : sharedPreferences.getBoolean(KEY_IS_ADS_DISABLED, false);
            if (isAdsDisabled) {
                bannerAdContainer.setVisibility(View.INVISIBLE);
                bannerAdPlaceholder.setVisibility(View.GONE);
            }
        } else {
            bannerAdContainer.setVisibility(View.INVISIBLE);
            bannerAdPlaceholder.setVisibility(View.GONE);
        }
        // This counter is reset to 0 each time the screen opens.
        AntivirusConstants.prefsStore.putInt(this, 0, "upgraded_non_scanned_apps_count");
        long currentTime = System.currentTimeMillis();
        long oldTime = AntivirusConstants.prefsStore.getLong(this, "last_clean_threats_time", 0L);
        long interval = RemoteConfig.getInstance().getLong(0L, "app", "ScanVirusInEntryInterval");
        // A recent clean skips the scan. For example, with oldTime 10,000, now 40,000 and an
        // interval of 60,000, the gap of 30,000 is under 60,000, so the result is shown. With the
        // default interval of 0 this is never true, because the gap must be at least 1. Requiring
        // now > oldTime also rejects a clock set back.
        boolean canShowScanResult = currentTime > oldTime && currentTime - oldTime < interval;
        if (canShowScanResult) {
            SharedPreferences optimizeEnablePrefs = getSharedPreferences(SHARED_PREFS_NAME_MAIN, MODE_PRIVATE);
            boolean alwaysOptimizeEnabled = optimizeEnablePrefs == null ? false : optimizeEnablePrefs.getBoolean(KEY_ALWAYS_OPTIMIZE_ENABLED, false);
            // Unless always_optimize_enabled is set, the screen goes straight to the "no threats
            // found" panel and returns before the presenter or the banner is touched.
            if (!alwaysOptimizeEnabled) {
                showScanResult(false);
                finishAllowed = false;
                return;
            }
        }

        // The explanation toast appears only on the first entry, because the flag is set right
        // after it.
        if (!AntivirusConstants.prefsStore.getBoolean(this, "has_entered_antivirus", false)) {
            Toast.makeText(this, R.string.toast_virus_scan_first_time_explanation, Toast.LENGTH_LONG).show();
            AntivirusConstants.prefsStore.setBoolean(this, "has_entered_antivirus", true);
        }

        // The presenter receives the deep-scan choice only on the path that does not return early.
        presenterDelegate.getPresenter().setScanning(deepScan);
        // The banner is created only when the mediation manager allows it. When it shows, the
        // placeholder is removed and the container gets the placeholder colour.
        if (AdMediationManager.getInstance().canShowAd(AdType.Banner, "B_AntivirusScanning")) {
            bannerAd = AdMediationManager.getInstance().createBannerAdPresenter(this, bannerAdContainer, "B_AntivirusScanning", new AdMediationManager.BannerAdShowListener() {
                @Override
                public final void onAdShowed() {
                    bannerAdPlaceholder.setVisibility(View.GONE);
                    bannerAdContainer.setBackgroundColor(ContextCompat.getColor(AntivirusMainActivity.this, R.color.banner_ad_placeholder_bg));
                }
            });
        }
        finishAllowed = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    public final void onPause() {
        // The banner is paused before, and destroyed before, the platform's own pause and destroy.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        super.onDestroy();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final String getTaskResultAdPlacement() {
        return "I_TRB_Antivirus";
    }

    @Override
    public final void onInterstitialDismissed() {
        showCleanFragmentDelayed(9, R.id.main, resultInfo, tracker, okIcon, 0);
    }

    @Override
    public final void finish() {
        if (finishAllowed) {
            super.finish();
            return;
        }
        InterstitialUtil.requestInterstitial(this, "I_TR_Antivirus", new ActivityCallbacksAdapter(this));
    }

    @Override
    public final String getExitAdPlacement() {
        return "I_TRA_Antivirus";
    }
    
    /**
     * All four items are recoloured, including the file item when it is hidden, so it matches if
     * it is shown later.
     */
    public final void applyProgressColor(final int color) {
        processScanItem.setProgressNumColor(color);
        virusScanItem.setProgressNumColor(color);
        malwareScanItem.setProgressNumColor(color);
        fileScanItem.setProgressNumColor(color);
    }

    /**
     * Receives the clicks of the threat list rows for this screen.
     */
    public static final class ThreatItemListener {
        public final AntivirusMainActivity activity;

        public ThreatItemListener(AntivirusMainActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * "Continue" only dismisses, so the scan keeps running. "Exit" goes through
     * FinishDialogListener, and its button uses the gray text colour.
     */
    public static class ConfirmExitScanDialog extends ThDialog.ThinkDialogFragment<AntivirusMainActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getActivity());
            builder.setTitle(R.string.confirm);
            builder.setMessage(R.string.dialog_content_confirm_exit_scan_virus);
            builder.setPositiveButton(R.string.th_continue, null, true);
            builder.setNegativeButton(R.string.exit, new FinishDialogListener(this));
            int dividerColor = ContextCompat.getColor(getActivity(), R.color.th_text_gray);
            builder.hasNegativeButtonColor = true;
            builder.negativeButtonColor = dividerColor;
            return builder.create();
        }
    }

    public static class ConfirmDeleteDialog extends ThDialog.ThinkDialogFragment<AntivirusMainActivity> {
        @Override
        public final Dialog onCreateDialog(final Bundle bundle) {
            // The arguments must contain a "threat_data" parcelable; it is handed to
            // ThreatConfirmListener, which handles the red Delete button.
            ThreatData data = getArguments().getParcelable("threat_data");
            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getActivity());
            builder.setTitle(R.string.confirm);
            builder.setMessage(R.string.dialog_title_confirm_to_delete);
            builder.setPositiveButton(R.string.delete, new ThreatConfirmListener(this, data), true);
            int positiveColor = ContextCompat.getColor(getActivity(), R.color.index_color_red_start);
            builder.hasPositiveButtonColor = true;
            builder.positiveButtonColor = positiveColor;
            builder.setNegativeButton(R.string.cancel, null);
            int dividerColor = ContextCompat.getColor(getActivity(), R.color.th_text_gray);
            builder.hasNegativeButtonColor = true;
            builder.negativeButtonColor = dividerColor;
            return builder.create();
        }
    }
}
