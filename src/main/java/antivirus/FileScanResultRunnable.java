/*
 * Applies one file-scan callback to the scanner's shared state and to the view; FileScanCallback
 * posts it to the main thread. A finished result with a score above 6 is added to the scanner's
 * fileRiskResults list, which the report also references, and the view's risk count and threat UI
 * are refreshed. Every run then maps the raw progress through stage 4 of the presenter's progress
 * calculator and shows the result's detail text. At progress 100 or more it also shows the final
 * file-risk count. No results are recorded and no UI work is done while the scanner has no
 * presenter.
 */
package antivirus;

import android.text.TextUtils;

import app.scan.view2.AntivirusView;
import fancy.lib.antivirus.model.VirusRiskThreatData;
import fancy.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import fancy.lib.common.avengine.model.ScanResult;
import scanmodel.ScanResultHolder;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;

/**
 * Delivers one file scan result and its progress to the view on the main thread.
 */
public final class FileScanResultRunnable implements Runnable {
    public final VirusScanner.FileScanCallback callback;
    public final ScanResult result;
    /**
     * Raw progress of the file stage; a value of 100 or above marks the stage as finished.
     */
    public final int scanProgress;

    public FileScanResultRunnable(VirusScanner.FileScanCallback callback, ScanResult result, int scanProgress) {
        this.callback = callback;
        this.result = result;
        this.scanProgress = scanProgress;
    }

    @Override
    public final void run() {
        final VirusScanner ndkScanner = callback.virusScanner;
        final AntivirusMainPresenter.ScanTaskParams scanTaskParams = ndkScanner.presenter;
        final ArrayList fileRiskVirusResults = ndkScanner.fileRiskResults;
        // With no presenter set, the run does nothing: threats are not recorded and nothing is
        // shown.
        if (scanTaskParams != null) {
            int i;
            String s = null;
            final ScanResult scanResult = this.result;
            if (scanResult != null) {
                i = scanResult.score;
                String detail = scanResult.detail;
                // Only a finished result (state 2) with a score of 7 or more counts as a threat;
                // for example, a score of 6 only updates progress and details.
                if (scanResult.scanState == 2 && i > 6) {
                    VirusScanner.LOG.debug("Found threat of file, score: " + i);
                    // Builds the threat entry from the result's detail, summary and virus name,
                    // with the file-virus icon.
                    final VirusRiskThreatData virusRiskInfo = new VirusRiskThreatData(R.drawable.ic_vector_file_virus, scanResult.detail, scanResult.summary, 8, scanResult.virusName);
                    fileRiskVirusResults.add(virusRiskInfo);
                    AntivirusMainPresenter.ScanTaskParams t = ndkScanner.presenter;
                    int size = fileRiskVirusResults.size();
                    AntivirusView view = (AntivirusView) t.presenter.view;
                    if (view != null) {
                        // Passes the number of file risks found so far.
                        view.setFileScanPercent(size);
                    }
                    AntivirusMainPresenter.ScanTaskParams t2 = ndkScanner.presenter;
                    ScanResultHolder report = ndkScanner.report;
                    // The total covers all of the report's lists, because fileRiskResults is the
                    // same list the report holds.
                    int stage = report.getTotalCount();
                    AntivirusMainPresenter presenter = t2.presenter;
                    AntivirusView view2 = (AntivirusView) presenter.view;
                    if (view2 != null) {
                        // showThreatIgnored runs before updateThreatUi, with the same total.
                        presenter.showThreatIgnored(stage);
                        view2.updateThreatUi(stage);
                    }
                }
                // The detail text is kept for every non-null result, whether or not it is a
                // threat.
                s = detail;
            }
            final int scanProgress = this.scanProgress;
            final AntivirusMainPresenter.ScanTaskParams scanTaskParams2 = ndkScanner.presenter;
            final AntivirusView antivirusView = (AntivirusView) scanTaskParams2.presenter.view;
            if (antivirusView != null) {
                // Stage 4 places the raw progress within the overall bar. For example, progress 50
                // shows 50*30/100+70 = 85 on a full scan and always 100 on a quick scan.
                antivirusView.setScanProgress(scanTaskParams2.progressCalculator.getProgressPercent(4, scanProgress));
                // A null or empty detail leaves the previous text on screen.
                if (!TextUtils.isEmpty(s)) {
                    antivirusView.setDetailsText(s);
                }
            }
            // Each run at or above 100 refreshes the final count again, so repeated completion
            // reports are harmless.
            if (scanProgress >= 100) {
                VirusScanner.LOG.debug("Found file risk size: " + fileRiskVirusResults.size());
                final AntivirusMainPresenter.ScanTaskParams scanTaskParams3 = ndkScanner.presenter;
                final int size2 = fileRiskVirusResults.size();
                final AntivirusView v = (AntivirusView) scanTaskParams3.presenter.view;
                if (v != null) {
                    v.updateFileScanProgress(size2);
                    // Pins the bar to the end of stage 4 whatever value was reported last.
                    v.setScanProgress(scanTaskParams3.progressCalculator.getProgressPercent(4, 100));
                }
            }
        }
    }
}
