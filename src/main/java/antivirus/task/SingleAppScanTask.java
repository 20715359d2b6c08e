/*
 * Scans one installed package for viruses in the background and reports the result to the apps
 * presenter's view. onTaskStart records a start time on the listener and starts the scan
 * animation. doWork looks up the package and passes it to the scanner together with a callback.
 * That callback logs errors, sends an analytics event when anything is found, and lets the scanner
 * see that the task was cancelled. onResult then shows the first scan result, delaying it when the
 * scan finished quickly.
 */
package antivirus.task;

import ads.AdmobAdListener;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import analytics.Analytics;

import app.task.TrackedAsyncTask;

import fancy.lib.antivirus.ui.presenter.AntivirusAppsPresenter;
import fancy.lib.common.avengine.model.ScanResult;

import app.core2.Logger;

import scan.ScanCallback;

import scanner.VirusScanManager;
import scanner.VirusScanner;

import app.scan.view2.ScanResultView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class SingleAppScanTask extends TrackedAsyncTask {

    public static final Logger logger = Logger.forClass(SingleAppScanTask.class);
    public final VirusScanManager scanEngine;
    public final String packageName;
    public AntivirusAppsPresenter.ScanTaskListener presenterCallback;
    public final ScanCallback scanListener;

    /**
     * Links the scanner back to this task; isCanceled mirrors the task's own cancellation, so the
     * scanner can check it while working.
     */
    public class PackageScanCallback implements ScanCallback {
        @Override
        public final void onError(String message) {
            logger.error(message, null);
        }

        @Override
        public final void onFinished(int count) {
            // The event is sent only when count is above zero, so clean scans log nothing.
            if (count > 0) {
                Analytics analytics = Analytics.getInstance();
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("count", Integer.valueOf(count));
                analytics.logEvent("scan_virus_3rd_party", hashMap);
            }
        }

        @Override
        public final boolean isCanceled() {
            return SingleAppScanTask.this.isCancelled();
        }
    };

    public SingleAppScanTask(Context appContext, String packageName) {
        this.scanListener = new PackageScanCallback();
        this.scanEngine = VirusScanManager.getInstance(appContext.getApplicationContext());
        this.packageName = packageName;
    }

    @Override

    public final void onTaskStart() {
        AntivirusAppsPresenter.ScanTaskListener listener = this.presenterCallback;
        if (listener != null) {
            AntivirusAppsPresenter.LOG.debug("==> onScanStart, taskId: " + this.taskId);
            // onResult subtracts this time from the current time to decide how long to hold back
            // the result.
            listener.startTime = System.currentTimeMillis();
            ScanResultView view = (ScanResultView) listener.presenter.view;
            if (view != null) {
                view.startScanAnimation();
            }
        }
    }

    @Override

    public final void onResult(Object result) {
        ScanResult scanResult = (ScanResult) result;
        AntivirusAppsPresenter.ScanTaskListener listener = this.presenterCallback;
        if (listener != null) {
            AntivirusAppsPresenter.LOG.debug("==> onScanComplete, scanResult: " + scanResult);
            AntivirusAppsPresenter antivirusAppsPresenter = listener.presenter;
            ScanResultView view = (ScanResultView) antivirusAppsPresenter.view;
            if (view != null) {
                long elapsed = System.currentTimeMillis() - listener.startTime;
                // Show the result no sooner than 4 seconds after the scan started
                if (elapsed < 4000) {
                    // Example: a scan that ended 1500 ms after start is posted through the
                    // presenter's handler to run 2500 ms later, and this call returns without
                    // touching the view.
                    antivirusAppsPresenter.handler.postDelayed(new AdmobAdListener(2, listener, scanResult), 4000 - elapsed);
                    return;
                }
                view.onScanResult(scanResult);
            }
        }
    }

    @Override

    public final Object doWork(Object[] params) {
        String packageName = this.packageName;
        VirusScanner virusScanner = this.scanEngine.scanner;
        PackageManager packageManager = virusScanner.appContext.getPackageManager();
        PackageInfo packageInfo;
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES, so the PackageInfo includes signing data.
            // If the lookup throws, for example for a package that is not installed, the error is
            // logged and null is passed to the scanner.
            packageInfo = packageManager.getPackageInfo(packageName, 64);
        } catch (Exception e) {
            VirusScanner.LOG.error(null, e);
            packageInfo = null;
        }
        ArrayList list = virusScanner.scanPackages(Collections.singletonList(packageInfo), this.scanListener);
        // Returns the first result, or null when the scanner returned an empty list.
        return !list.isEmpty() ? (ScanResult) list.get(0) : null;
    }
}
