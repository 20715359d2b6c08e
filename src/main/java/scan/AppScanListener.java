/*
 * Handles the engine's callbacks for one app scan and turns each reported ThreatInfo into a
 * ScanResult, substituting a fixed score and name for the "test.virus.sample" package. The summary
 * comes from ThreatSummaries, or else from the second of the threat's categories. Progress is sent
 * to ScanCallback one result at a time, and the finished list is appended to the shared results
 * before the latch is counted down. Cancel and error count the latch down too, so a thread waiting
 * on it is released however the scan ends.
 */
package scan;

import android.text.TextUtils;

import com.lorlebex.sdk.ScanListener;

import analytics.Analytics;

import com.lorlebex.sdk.data.ThreatInfo;

import fancy.lib.common.avengine.model.ScanResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import scanner.ThreatSummaries;

public final class AppScanListener extends ScanListener {
    /**
     * Item count for the scan, used as the divisor when progress is scaled.
     */
    public final int total;
    public final VirusScanner scanner;
    public final ScanCallback callback;
    public final CountDownLatch latch;
    public final ArrayList<ScanResult> results;

    public AppScanListener(
            VirusScanner scanner,
            ScanCallback callback,
            int total,
            CountDownLatch latch,
            ArrayList<ScanResult> results
    ) {
        this.scanner = scanner;
        this.callback = callback;
        this.total = total;
        this.latch = latch;
        this.results = results;
    }

    @Override
    public final void onScanStarted() {
        VirusScanner.LOG.info("==> onScanStarted");
    }

    @Override
    public final void onScanCanceled() {
        // Cancel reports nothing to the callback; it only releases the waiting thread.
        this.latch.countDown();
    }

    @Override
    public final void onScanError(int errorCode, String errorMsg) {
        VirusScanner.LOG.error("==> [scanApps] onScanError, code: " + errorCode + ", msg: " + errorMsg, null);
        String errorCodeValue = "" + errorCode;
        // The callback receives the code as a decimal string before the latch is released.
        this.callback.onError(errorCodeValue);
        this.latch.countDown();
    }

    @Override
    public final void onScanFinished(List<ThreatInfo> virusList) {
        VirusScanner.LOG.info("==> [scanApps] onScanFinished");
        ArrayList<ScanResult> virusResultList = new ArrayList<>();

        for (ThreatInfo virus : virusList) {
            ScanResult scanResult;
            if ("test.virus.sample".equals(virus.packageName)) {
                scanResult = ScanResult.create(
                        9,
                        virus.packageName,
                        virus.md5,
                        "Android.Malware.Sample");
            } else {
                scanResult = ScanResult.create(
                        virus.score,
                        virus.packageName,
                        virus.md5,
                        virus.virusName);
            }

            // The summary is looked up by the ScanResult's virus name, which for the sample
            // package is the fixed name rather than virus.virusName.
            String summary = ThreatSummaries.getSummary(this.scanner.appContext, scanResult.virusName);
            if (!TextUtils.isEmpty(summary)) {
                scanResult.summary = summary;
            } else {
                String[] categories = virus.categories;
                // The second category is used only when at least two exist; otherwise this method
                // sets no summary.
                if (categories != null && categories.length >= 2) {
                    scanResult.summary = categories[1];
                }
            }

            virusResultList.add(scanResult);
        }

        // Results are added before countDown, whose memory guarantees make them visible to the
        // thread returning from await.
        this.results.addAll(virusResultList);
        this.latch.countDown();

        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        // The event counts every reported item, the sample package included.
        params.put("count", virusList.size());
        analytics.logEvent("OTH_LorleBexScan", params);
    }

    @Override
    public final void onScanProgress(int progress, int max, ThreatInfo currentVirus) {
        VirusScanner.LOG.info("==> [scanApps] onScanProgress, " + progress + "/" + max + ", pkg: " + currentVirus.packageName + ", score: " + currentVirus.score);
        ScanResult scanResult;
        if ("test.virus.sample".equals(currentVirus.packageName)) {
            scanResult = ScanResult.create(
                    9,
                    currentVirus.packageName,
                    currentVirus.md5,
                    "Android.Malware.Sample");
        } else {
            scanResult = ScanResult.create(
                    currentVirus.score,
                    currentVirus.packageName,
                    currentVirus.md5,
                    currentVirus.virusName);
        }

        // Unlike onScanFinished, this looks up the engine's own virus name, so for the sample
        // package the summary can differ from the finished result's.
        String summary = ThreatSummaries.getSummary(this.scanner.appContext, currentVirus.virusName);
        if (!TextUtils.isEmpty(summary)) {
            scanResult.summary = summary;
        } else if (currentVirus.categories != null && currentVirus.categories.length >= 2) {
            String[] categories = currentVirus.categories;
            scanResult.summary = categories[1];
        }

        // App results fill the last tenth of the overall progress.
        int scanProgress = progress * 10 / this.total + 90;

        // With total 20 and progress 10, the value is 10*10/20+90 = 95.
        this.callback.onResultProgress(scanResult, scanProgress);
    }
}
