/*
 * Runs one antivirus pass against a VirusScanner's shared state, filling its risk list, safety
 * list and report while posting each UI step to the scanner's main handler. It first adds ignored
 * apps to the scanner's package set and posts the start notice. It then checks realtime
 * protection, clipboard content and USB debugging before scanning installed non-system apps. Next
 * it records safety items and, when scanFiles is set, scans primary external storage plus at most
 * one SD card on a separate thread, blocking on a latch. Completion is posted last, and because
 * the task sleeps and waits, it blocks whatever thread runs it.
 */
package antivirus.scan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import antivirus.AntivirusReportManager;
import antivirus.CancelDownloadTask;
import antivirus.LifecycleRunnable;
import antivirus.PresenterCallRunnable;
import antivirus.ScanCompleteRunnable;
import antivirus.ShowScanStarted;
import antivirus.UiUpdateRunnable;
import antivirus.VirusScanner;

import analytics.Analytics;

import clipboard.ClipboardMonitor;

import app.ralvorio.CloudScanner;
import app.ralvorio.ScanTask;

import app.core2.Logger;

import fancy.lib.antivirus.model.RiskThreatData;
import fancy.lib.antivirus.model.SafetyThreatData;
import fancy.lib.antivirus.ui.presenter.AntivirusMainPresenter;

import fancybattery.clean.security.phonemaster.R;

import intents.IntentChecker;

import app.logging.LogHelper;

import maps.MapUtils;

import scan.FileScanListener;
import scan.ScanCallback;

import scanner.VirusScanManager;

import scanmodel.IgnoredAppItem;
import scanmodel.ScanResultHolder;

import storage.StorageInfo;
import storage.StorageType;

import app.servicestarter.StorageHelper;

import app.common.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class AntivirusScanTask implements Runnable {
    public final AntivirusMainPresenter presenter;
    /**
     * When false the pass ends after the settings checks and app scan; when true a storage file
     * scan and its analytics run before completion is posted.
     */
    public final boolean scanFiles;

    public AntivirusScanTask(AntivirusMainPresenter presenter, boolean scanFiles) {
        this.presenter = presenter;
        this.scanFiles = scanFiles;
    }

    @Override
    public final void run() {
        VirusScanner virusScanner = this.presenter.scanTask;
        boolean scanFiles = this.scanFiles;
        VirusScanManager virusScanManager = virusScanner.antivirusEngine;
        // Entries are only added here, never cleared, so ignored packages stay in the scanner's
        // set and are matched against installed packages below.
        HashSet<String> ignoredPackages = virusScanner.scannedPackages;
        ScanResultHolder scanResultHolder = virusScanner.report;
        Handler handler = virusScanner.mainHandler;
        Context context = virusScanner.context;
        ArrayList<IgnoredAppItem> ignoredApps = AntivirusReportManager.getInstance(context).getIgnoredApps();
        Iterator<IgnoredAppItem> iterator = ignoredApps.iterator();
        while (iterator.hasNext()) {
            IgnoredAppItem item = iterator.next();
            Logger log = VirusScanner.LOG;
            LogHelper.appendAndLog(new StringBuilder("IgnoreApp: "), item.packageName, log);
            ignoredPackages.add(item.packageName);
        }
        // The start notice is posted before the fixed two-second pause, so the UI can show the
        // scan beginning while this thread waits.
        handler.post(new ShowScanStarted(virusScanner, 0));
        ThreadUtils.sleep(2000L);
        ArrayList<RiskThreatData> riskItems = virusScanner.virusResults;
        SharedPreferences sharedPreferences = context.getSharedPreferences("antivirus", 0);
        // Only an explicit false stored under is_realtime_monitor_enabled adds the risk; null
        // preferences or a missing key count as enabled, and the safe realtime item further down
        // uses the opposite test.
        if (sharedPreferences == null ? false : !sharedPreferences.getBoolean("is_realtime_monitor_enabled", true)) {
            riskItems.add(new RiskThreatData(context.getString(R.string.text_realtime_protection), context.getString(R.string.text_realtime_protection_details), R.drawable.ic_vector_realtime_protection_risk, 0));
        }
        ClipboardMonitor.getInstance(context);
        // A non-empty primary clip adds a clipboard privacy risk and posts a lifecycle step; the
        // clean clipboard item further down needs an empty clip, read separately.
        if (ClipboardMonitor.isSupported() && !TextUtils.isEmpty(ClipboardMonitor.getInstance(context).getPrimaryClipText())) {
            riskItems.add(new RiskThreatData(context.getString(R.string.desc_clipboard_privacy), context.getString(R.string.text_clipboard_privacy), R.drawable.ic_vector_clipboard_risk, 1));
            handler.post(new LifecycleRunnable(virusScanner, 0));
        }
        // Both conditions are needed: the adb_enabled secure setting must read 1 and some activity
        // must resolve the developer settings intent.
        if (Settings.Secure.getInt(context.getContentResolver(), "adb_enabled", 0) == 1 && IntentChecker.canHandle(context, new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"))) {
            riskItems.add(new RiskThreatData(context.getString(R.string.title_threat_usb_debugging), context.getString(R.string.desc_threat_usb_debugging), R.drawable.ic_vector_realtime_protection_risk, 9));
        }
        handler.post(new CancelDownloadTask(virusScanner, 0));
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(64);
        // Skip system apps, this app itself and apps the user chose to ignore
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            if ((packageInfo.applicationInfo.flags & 1) != 0 || context.getPackageName().equalsIgnoreCase(packageInfo.applicationInfo.packageName) || ignoredPackages.contains(packageInfo.packageName)) {
                installedPackages.remove(packageInfo);
                // Removing shifts later entries left, so i is stepped back to recheck the same
                // slot; e.g. removing index 3 of 10 moves the old index 4 into index 3.
                i--;
            }
        }
        ScanCallback scanCallback = virusScanner.scanCallback;
        // Findings are read from report right after this call returns, so only threats and malware
        // recorded by then are counted below.
        virusScanManager.scanner.scanPackages(installedPackages, scanCallback);
        int size = scanResultHolder.threatResults.size() + scanResultHolder.malwareResults.size();
        // The event is logged only for a nonzero total; 2 threats plus 1 malware result logs count
        // 3 with content_type app.
        if (size > 0) {
            Analytics analytics = Analytics.getInstance();
            HashMap params = MapUtils.mapOf("content_type", "app");
            params.put("count", size);
            analytics.logEvent("OTH_VirusDetected", params);
        }
        ArrayList<SafetyThreatData> safetyItems = virusScanner.otherResults;
        int size2 = scanResultHolder.threatResults.size() + scanResultHolder.malwareResults.size();
        String sdCardPath = null;
        // With no findings, the no-virus detail text uses a second package query with flags 0,
        // which also counts the system and ignored apps removed from the scanned list.
        if (size2 <= 0) {
            safetyItems.add(new SafetyThreatData(context.getString(R.string.text_no_viruses_detected), context.getString(R.string.text_no_viruses_detected_details, Integer.valueOf(context.getPackageManager().getInstalledPackages(0).size())), R.drawable.ic_vector_no_viruses_detected, 4));
        }
        ClipboardMonitor.getInstance(context);
        if (ClipboardMonitor.isSupported() && TextUtils.isEmpty(ClipboardMonitor.getInstance(context).getPrimaryClipText())) {
            safetyItems.add(new SafetyThreatData(context.getString(R.string.text_clipboard_clean), context.getString(R.string.text_clipboard_clean_details), R.drawable.ic_vector_clipboard_clean, 5));
        }
        SharedPreferences sharedPreferences2 = context.getSharedPreferences("antivirus", 0);
        // Complement of the earlier realtime risk test, so the risk and safe items are not both
        // added unless the preference changes between the two reads.
        if (sharedPreferences2 == null ? true : sharedPreferences2.getBoolean("is_realtime_monitor_enabled", true)) {
            safetyItems.add(new SafetyThreatData(context.getString(R.string.text_realtime_scan_enabled), context.getString(R.string.text_realtime_scan_enabled_details), R.drawable.ic_vector_realtime_protection_safe, 7));
        }
        if (scanFiles) {
            handler.post(new PresenterCallRunnable(virusScanner, 0));
            ArrayList scanPaths = new ArrayList();
            scanPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
            ArrayList<StorageInfo> storages = StorageHelper.getStorages();
            // Primary external storage is always scanned; a second path is added only when more
            // than one storage is listed, taking the first entry typed SdCard.
            if (storages.size() > 1) {
                Iterator<StorageInfo> storageIterator = storages.iterator();
                while (true) {
                    if (!storageIterator.hasNext()) {
                        break;
                    }
                    StorageInfo storageInfo = storageIterator.next();
                    if (storageInfo.type == StorageType.SdCard) {
                        sdCardPath = storageInfo.path;
                        break;
                    }
                }
            }
            if (sdCardPath != null) {
                scanPaths.add(sdCardPath);
            }
            ScanCallback fileScanCallback = virusScanner.fileScanCallback;
            scan.VirusScanner fileScanner = virusScanManager.scanner.fileScanner;
            ArrayList scanResults = new ArrayList();
            // The latch and the shared results list go to FileScanListener; this thread proceeds
            // only after the latch count drops to zero.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            CloudScanner scanEngine = fileScanner.getScanEngine();
            FileScanListener fileScanListener = new FileScanListener(fileScanner, fileScanCallback, countDownLatch, scanResults);
            new Thread(new ScanTask(scanEngine, fileScanListener, scanPaths)).start();
            // Wait until the file scan thread reports completion
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                scan.VirusScanner.LOG.d(null, e);
            }
            int size3 = scanResultHolder.fileRiskResults.size();
            // File findings get their own event with content_type file, logged only when
            // fileRiskResults is non-empty.
            if (size3 > 0) {
                Analytics fileAnalytics = Analytics.getInstance();
                HashMap fileParams = MapUtils.mapOf("content_type", "file");
                fileParams.put("count", size3);
                fileAnalytics.logEvent("OTH_VirusDetected", fileParams);
            }
            handler.post(new UiUpdateRunnable(virusScanner, 0));
        }
        // Posted last on the same handler, so it runs after every earlier UI step queued by this
        // pass.
        handler.post(new ScanCompleteRunnable(virusScanner, 0));
    }
}
