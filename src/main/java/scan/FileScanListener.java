/*
 * Handles the engine's callbacks for a file scan and turns each reported ThreatInfo into a
 * ScanResult built from its md5, virus name, file path and score, with the summary taken directly
 * from ThreatSummaries. Per-item progress reaches ScanCallback as a percentage. The finished list
 * is appended to the shared results before the latch is counted down, and cancel and error count
 * it down as well.
 */
package scan;

import com.lorlebex.sdk.ScanListener;

import com.lorlebex.sdk.data.ThreatInfo;

import fancy.lib.common.avengine.model.ScanResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.core2.Logger;

import scanner.ThreatSummaries;

public final class FileScanListener extends ScanListener {
    public final VirusScanner scanner;
    public final CountDownLatch latch;
    public final ScanCallback callback;
    /**
     * List supplied by the caller; this listener only appends to it when the scan finishes.
     */
    public final ArrayList<ScanResult> results;

    public FileScanListener(
            VirusScanner scanner,
            ScanCallback callback,
            CountDownLatch latch,
            ArrayList<ScanResult> result
    ) {
        this.scanner = scanner;
        this.callback = callback;
        this.latch = latch;
        this.results = result;
    }

    @Override
    public void onScanStarted() {
        VirusScanner.LOG.info("==> [scanFiles] onScanStarted");
    }

    @Override
    public void onScanCanceled() {
        VirusScanner.LOG.info("==> [scanFiles] onScanCanceled");
        // Cancel logs and releases the waiting thread without notifying the callback.
        this.latch.countDown();
    }

    @Override
    public void onScanError(int errorCode, String errorMsg) {
        VirusScanner.LOG.error("==> [scanFiles] onScanError, errCode: " + errorCode + ", errMessage: " + errorMsg, null);
        String errorCodeValue = "" + errorCode;
        // The callback receives the code as a decimal string before the latch is released.
        this.callback.onError(errorCodeValue);
        this.latch.countDown();
    }

    @Override
    public void onScanFinished(List<ThreatInfo> list) {
        VirusScanner.LOG.info("==> [scanFiles] onScanFinished, virus found: " + list.size());
        ArrayList<ScanResult> virusResultList = new ArrayList<>();

        for (ThreatInfo virus : list) {
            VirusScanner.LOG.info("virusName: " + virus.virusName);

            Logger log = VirusScanner.LOG;
            StringBuilder pathMessage = new StringBuilder();
            pathMessage.append("path: ").append(virus.filePath);
            log.info(pathMessage.toString());

            ScanResult scanResult = new ScanResult(
                    false,
                    null,
                    virus.md5,
                    virus.virusName,
                    virus.filePath,
                    virus.score);
            String summary = ThreatSummaries.getSummary(this.scanner.appContext, virus.virusName);
            // There is no category fallback here, so the summary is whatever getSummary returned,
            // empty or not.
            scanResult.summary = summary;

            virusResultList.add(scanResult);
        }

        // Added before countDown so the thread waiting on the latch sees the full list.
        this.results.addAll(virusResultList);
        this.latch.countDown();
    }

    @Override
    public void onScanProgress(int progress, int max, ThreatInfo currentVirus) {
        VirusScanner.LOG.info("==> [scanFiles] onScanProgress, " + progress + "/" + max + ", path: " + currentVirus.filePath);
        ScanResult scanResult = new ScanResult(
                false,
                null,
                currentVirus.md5,
                currentVirus.virusName,
                currentVirus.filePath,
                currentVirus.score);
        String summary = ThreatSummaries.getSummary(this.scanner.appContext, currentVirus.virusName);
        scanResult.summary = summary;

        // A plain percentage of max: 30 of 120 gives 25.
        int scanProgress = progress * 100 / max;
        this.callback.onResultProgress(scanResult, scanProgress);
    }
}
