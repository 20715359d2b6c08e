/*
 * Presenter for the main antivirus screen. setScanning starts a full scan on a new thread, and the
 * RiskThreatView methods carry out the user's action on one listed threat, several of them then
 * dropping it from the view. Each method returns silently when no view is attached. The scanner is
 * kept so onDetach can unhook it and flag both it and its cloud scan engine as cancelled. An app
 * uninstall takes two steps: showRiskThreat records the threat and asks the view to uninstall it,
 * and showNoRiskThreat later drops it once the package is gone.
 */
package fancy.lib.antivirus.ui.presenter;

import threat.ThreatActionRunnable;

import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import antivirus.AntivirusReportManager;
import antivirus.VirusScanner;
import antivirus.ScanProgressCalculator;
import antivirus.scan.AntivirusScanTask;
import app.ralvorio.CloudScanner;

import app.core2.Logger;
import app.scan.view2.AntivirusView;
import app.scan.view2.RiskThreatView;
import app.servicestarter.AppUtils;

import clipboard.ClipboardMonitor;
import presenter.BasePresenter;

import fancy.lib.antivirus.model.RiskThreatData;
import fancy.lib.antivirus.model.ThreatData;

import java.io.File;

/**
 * 病毒扫描主界面的 Presenter。
 */
public class AntivirusMainPresenter extends BasePresenter<AntivirusView> implements RiskThreatView
{
    public static final Logger LOG = Logger.forClass(AntivirusMainPresenter.class);

    /**
     * 传给病毒扫描任务的参数。
     */
    public final class ScanTaskParams
    {
        /**
         * Built from the same flag that setScanning also passes to the scan thread.
         */
        public final ScanProgressCalculator progressCalculator;
        public final AntivirusMainPresenter presenter = AntivirusMainPresenter.this;

        public ScanTaskParams(boolean isShipping)
        {
            this.progressCalculator = new ScanProgressCalculator(isShipping);
        }
    }

    /**
     * 正在执行的病毒扫描任务。
     */
    public VirusScanner scanTask;

    /**
     * The threat whose uninstall was last requested. showNoRiskThreat checks its package
     * afterwards.
     */
    public RiskThreatData currentThreat;

    @Override
    public final void onDetach()
    {
        if (scanTask != null)
        {
            // The presenter link is cut first. Then both the scanner and its cloud scan engine are
            // flagged, so two cancel flags are set.
            scanTask.presenter = null;
            scanTask.cancelled = true;
            CloudScanner session = scanTask.antivirusEngine.scanner.fileScanner.getScanEngine();
            scan.VirusScanner.LOG.debug("==> cancel");
            session.cancelled = Boolean.TRUE;
            scanTask = null;
        }
    }

    @Override
    public final void showNoRiskThreat()
    {
        AntivirusView iView = view;
        if (iView == null)
        {
            return;
        }

        Context context = iView.getContext();
        if (this.currentThreat != null)
        {
            // A threat with an empty or null package name is never removed here.
            if (!TextUtils.isEmpty(currentThreat.packageName))
            {
                LOG.debug("==> currentUninstallThreatData is not null");

                // Removal happens only if the package is no longer installed, so an uninstall the
                // user backs out of leaves the item listed.
                if (!AppUtils.isPackageInstalled(context, currentThreat.packageName))
                {
                    iView.removeThreat(currentThreat);
                }
            }
        }
    }

    @Override
    public final void showRiskThreat(RiskThreatData threatData)
    {
        AntivirusView iView = view;
        if (iView == null)
        {
            return;
        }

        currentThreat = threatData;
        iView.uninstallApp(threatData);
    }

    @Override
    public final void showRiskThreatDetected(RiskThreatData threatData)
    {
        AntivirusView iView = view;
        if (iView == null)
        {
            return;
        }

        Context context = iView.getContext();
        // ThreatActionRunnable with code 3 runs on its own thread, and the item is removed at once
        // without waiting for it.
        new Thread(new ThreatActionRunnable(3, context, threatData)).start();
        iView.removeThreat(threatData);
    }

    @Override
    public final void showRiskThreatFixed(RiskThreatData threatData)
    {
        AntivirusView iView = view;
        if (iView == null)
        {
            return;
        }

        Context context = iView.getContext();
        // Replaces the clipboard contents with a plain-text clip whose text is null, labelled
        // "clear_by_fc_" plus the current time in ms.
        ClipboardMonitor.getInstance(context).clipboardManager
                .setPrimaryClip(ClipData.newPlainText("clear_by_fc_" + System.currentTimeMillis(), null));
        iView.removeThreat(threatData);
    }

    @Override
    public final void showRiskThreatIgnored(RiskThreatData threatData)
    {
        AntivirusView iView = view;
        if (iView == null)
        {
            return;
        }

        // The threat stays in the list; the view only opens development settings.
        iView.openDevelopmentSettings();
    }

    @Override
    public final void showRiskThreatRemoved(RiskThreatData threatData)
    {
        AntivirusView iView = view;
        if (iView == null)
        {
            return;
        }

        SharedPreferences sp = iView.getContext().getSharedPreferences("antivirus", 0);
        SharedPreferences.Editor editor = null;
        // When getSharedPreferences returns null, the setting is skipped but the threat is still
        // removed.
        if (sp == null)
        {
            editor = null;
        }
        else
        {
            editor = sp.edit();
        }
        if (editor != null)
        {
            editor.putBoolean("is_realtime_monitor_enabled", true);
            editor.apply();
        }
        iView.removeThreat(threatData);
    }

    @Override
    public final void showThreat(ThreatData data)
    {
        AntivirusView iView = view;
        if (iView == null)
        {
            return;
        }

        // packageName is used here as a file path. File.delete returns false for a missing file or
        // one it cannot delete, and then the item stays listed.
        if (new File(data.packageName).delete())
        {
            iView.removeThreat(data);
        }
    }

    @Override
    public final void showThreatIgnored(int threatIndex)
    {
        AntivirusView iView = view;
        if (iView == null)
        {
            return;
        }
        // 杀毒统计报表
        AntivirusReportManager reportManager = AntivirusReportManager.getInstance(iView.getContext());
        // Stores threatIndex under the "RiskIssueCount" key through the report preferences.
        reportManager.reportPrefs.putInt(reportManager.appContext, threatIndex, "RiskIssueCount");
    }

    @Override
    public final void showThreatRemoved(ThreatData data)
    {
        AntivirusView iView = view;
        if (iView == null)
        {
            return;
        }

        iView.removeThreat(data);
    }

    /**
     * 启动病毒扫描任务。
     *
     * @param isShipping 传给扫描任务的标志。
     */
    public final void setScanning(boolean isShipping)
    {
        AntivirusView iView = view;
        if (iView == null)
        {
            return;
        }
        Context context = iView.getContext();

        // The scanner is created and linked to its params before the thread starts.
        scanTask = new VirusScanner(context);
        this.scanTask.presenter = new ScanTaskParams(isShipping);
        // 执行扫描任务。
        new Thread(new AntivirusScanTask(this, isShipping)).start();
    }
}
