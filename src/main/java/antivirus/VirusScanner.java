/*
 * Holds the state of one antivirus scan and the two callbacks the scan engine reports to. The
 * result lists are created once and also installed in the report holder. Additions made by the
 * posted runnables therefore show up in report.getTotalCount and in the report handed over at the
 * finish. Each callback passes its result to the main-thread handler as a ScanResultRunnable or
 * FileScanResultRunnable, so the lists and the view are changed only on the main thread.
 * Cancellation is a volatile flag that both callbacks return from isCanceled.
 */
package antivirus;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import analytics.Analytics;
import app.core2.Logger;
import fancy.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import fancy.lib.common.avengine.model.ScanResult;
import scanmodel.ScanResultHolder;
import scanner.VirusScanManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class VirusScanner {
    public static final Logger LOG = Logger.forClass(VirusScanner.class);

    public final Context context;
    public final VirusScanManager antivirusEngine;
    /**
     * Set this to true to stop the scan; it is volatile so a read from another thread sees the
     * change.
     */
    public volatile boolean cancelled = false;
    public final HashSet scannedPackages;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ScanResultHolder report;
    public final ArrayList virusResults;
    public final ArrayList threatResults;
    public final ArrayList malwareResults;
    public final ArrayList fileRiskResults;
    public final ArrayList otherResults;
    public final ScanCallback scanCallback = new ScanCallback(this);

    public final FileScanCallback fileScanCallback = new FileScanCallback(this);
    /**
     * Stays null until it is set. The UI runnables check it and skip their work while it is null.
     */
    public AntivirusMainPresenter.ScanTaskParams presenter;

    public VirusScanner(Context context) {
        this.context = context;
        this.antivirusEngine = VirusScanManager.getInstance(context.getApplicationContext());
        this.scannedPackages = new HashSet();
        final ScanResultHolder scanResultHolder =
                new ScanResultHolder();
        scanResultHolder.virusResults = new ArrayList();
        scanResultHolder.threatResults = new ArrayList();
        scanResultHolder.malwareResults = new ArrayList();
        scanResultHolder.fileRiskResults = new ArrayList();
        scanResultHolder.otherResults = new ArrayList();
        this.report = scanResultHolder;
        this.virusResults = new ArrayList();
        this.threatResults = new ArrayList();
        this.malwareResults = new ArrayList();
        this.fileRiskResults = new ArrayList();
        this.otherResults = new ArrayList();
        // The report refers to the same list objects as these fields, so anything added to a field
        // is also in the report.
        ScanResultHolder dest = this.report;
        dest.virusResults = virusResults;
        dest.threatResults = threatResults;
        dest.malwareResults = malwareResults;
        dest.fileRiskResults = fileRiskResults;
        dest.otherResults = otherResults;
    }

    /**
     * Callback for the app scan. Each result becomes a ScanResultRunnable, and the finish sends an
     * analytics count.
     */
    public static final class ScanCallback implements scan.ScanCallback {
        public final VirusScanner virusScanner;

        public ScanCallback(VirusScanner virusScanner) {
            this.virusScanner = virusScanner;
        }

        @Override
        public void onError(String errorMessage) {
            VirusScanner scanner = this.virusScanner;
            SharedPreferences sharedPref = scanner.context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
            // A toast is shown only when the should_toast_server_corrupted flag in the virus_scan
            // preferences is true; a missing key counts as false.
            boolean shouldToast = (sharedPref != null) && sharedPref.getBoolean("should_toast_server_corrupted", false);
            if (shouldToast) {
                this.virusScanner.mainHandler.post(new ToastRunnable(this, 0));
            }
            LOG.error("==> onScanError, e: " + errorMessage, null);
        }

        @Override
        public void onFinished(int totalScanned) {
            // The analytics event is sent only when at least one item was scanned, with that
            // number as its count parameter.
            if (totalScanned > 0) {
                Analytics analytics = Analytics.getInstance();
                HashMap params = new HashMap();
                params.put("count", totalScanned);
                analytics.sendEvent("scan_virus_3rd_party", params);
            }
        }

        @Override
        public void onResultProgress(ScanResult result, int progress) {
            // Each result is posted instead of being handled here, so the lists and the view are
            // touched only on the main thread.
            this.virusScanner.mainHandler.post(new ScanResultRunnable(this, result, progress));
        }

        @Override
        public boolean isCanceled() {
            return this.virusScanner.cancelled;
        }
    }

    /**
     * Works like ScanCallback but for the file stage: results become FileScanResultRunnable, and
     * the finish sends no analytics.
     */
    public static final class FileScanCallback implements scan.ScanCallback {
        public final VirusScanner virusScanner;

        public FileScanCallback(VirusScanner virusScanner) {
            this.virusScanner = virusScanner;
        }

        @Override
        public void onError(String errorMessage) {
            VirusScanner scanner = this.virusScanner;
            SharedPreferences sharedPref = scanner.context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
            boolean shouldToast = (sharedPref != null) && sharedPref.getBoolean("should_toast_server_corrupted", false);
            if (shouldToast) {
                this.virusScanner.mainHandler.post(new FileToastRunnable(this, 0));
            }
            LOG.error("==> onScanError, e: " + errorMessage, null);
        }

        @Override
        public void onFinished(int totalScanned) {
        }

        @Override
        public void onResultProgress(ScanResult result, int progress) {
            this.virusScanner.mainHandler.post(new FileScanResultRunnable(this, result, progress));
        }

        @Override
        public boolean isCanceled() {
            // Both callbacks read the same flag, so one cancel stops both stages.
            return this.virusScanner.cancelled;
        }
    }
}
