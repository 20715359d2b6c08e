/*
 * Applies one app-scan callback on the main thread; ScanCallback posts it. The app stage is split
 * in two halves. Threats reported at progress 50 or below count as viruses and later ones as
 * malware. Each goes into the scanner's lists, which the report shares, and the matching view
 * counter and the threat UI are refreshed. Every run shows the overall progress through stage 2 of
 * the calculator, along with the app's label and package name. Progress of exactly 50 closes the
 * virus step and opens the malware step, and progress of 100 or more closes the malware step.
 */
package antivirus;

import android.text.TextUtils;

import app.scan.view2.AntivirusView;
import app.servicestarter.AppUtils;
import fancy.lib.antivirus.model.AppVirusRiskThreatData;
import fancy.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import fancy.lib.common.avengine.model.ScanResult;
import scanmodel.ScanResultHolder;

import java.util.ArrayList;

/**
 * Delivers one app scan result and its progress to the view on the main thread.
 */
public final class ScanResultRunnable implements Runnable {
    public final VirusScanner.ScanCallback callback;
    public final ScanResult result;
    public final int scanProgress;

    public ScanResultRunnable(VirusScanner.ScanCallback callback, ScanResult result, int scanProgress) {
        this.callback = callback;
        this.result = result;
        this.scanProgress = scanProgress;
    }

    @Override
    public final void run() {
        final VirusScanner ndkScanner = callback.virusScanner;
        final AntivirusMainPresenter.ScanTaskParams presenter = ndkScanner.presenter;
        final ArrayList malwareResults = ndkScanner.malwareResults;
        final ArrayList threatResults = ndkScanner.threatResults;
        // With no presenter, nothing is recorded or shown.
        if (presenter != null) {
            final ScanResult scanResult = this.result;
            final int progress = this.scanProgress;
            String appName = null;
            String packageName = null;
            if (scanResult != null) {
                final int score = scanResult.score;
                packageName = scanResult.packageName;
                // The label is looked up with the scanner's context.
                appName = AppUtils.getAppLabel(ndkScanner.context, packageName);
                // A label L with package p is shown as "L: p". Without a label, only the package
                // name is shown.
                if (!TextUtils.isEmpty(appName)) {
                    appName = appName.concat(": ").concat(packageName);
                } else {
                    appName = packageName;
                }
                // Uses the same threat test as the file scan: a finished state (2) and a score of
                // 7 or more.
                if (scanResult.scanState == 2 && score > 6) {
                    VirusScanner.LOG.debug("find threat virus or malware, score: " + score);
                    final AppVirusRiskThreatData virusTypeResult = new AppVirusRiskThreatData(packageName, scanResult.summary, scanResult.virusName);
                    // Progress also marks the phase. For example, a threat reported at 30 goes to
                    // threatResults, and one at 70 goes to malwareResults.
                    if (progress <= 50) {
                        threatResults.add(virusTypeResult);
                        AntivirusMainPresenter.ScanTaskParams t = ndkScanner.presenter;
                        int size = threatResults.size();
                        AntivirusView view = (AntivirusView) t.presenter.view;
                        if (view != null) {
                            view.setVirusScanProgress(size);
                        }
                    } else {
                        malwareResults.add(virusTypeResult);
                        AntivirusMainPresenter.ScanTaskParams t = ndkScanner.presenter;
                        int size = malwareResults.size();
                        AntivirusView view = (AntivirusView) t.presenter.view;
                        if (view != null) {
                            view.setMalwareScanProgress(size);
                        }
                    }
                    AntivirusMainPresenter.ScanTaskParams t2 = ndkScanner.presenter;
                    ScanResultHolder r = ndkScanner.report;
                    // The total covers all of the report's lists, since it shares them with the
                    // scanner.
                    int stage = r.getTotalCount();
                    AntivirusMainPresenter p = t2.presenter;
                    AntivirusView view = (AntivirusView) p.view;
                    if (view != null) {
                        p.showThreatIgnored(stage);
                        view.updateThreatUi(stage);
                    }
                }
            }
            final AntivirusMainPresenter.ScanTaskParams presenter1 = ndkScanner.presenter;
            final String appName2 = appName;
            final AntivirusView antivirusView = (AntivirusView) presenter1.presenter.view;
            if (antivirusView != null) {
                // Shows stage 2 of the calculator; at progress 50 that is 50*59/100+10 = 39 on a
                // full scan and 50*89/100+10 = 54 on a quick scan.
                antivirusView.setScanProgress(presenter1.progressCalculator.getProgressPercent(2, progress));
                if (!TextUtils.isEmpty(appName2)) {
                    antivirusView.setDetailsText(appName2);
                }
            }
            // Only an exact 50 ends the virus half; runs that report 49 and then 51 never reach
            // this branch.
            if (progress == 50) {
                VirusScanner.LOG.debug("found virus size: " + threatResults.size());
                AntivirusMainPresenter.ScanTaskParams scanTaskParams = ndkScanner.presenter;
                int size2 = threatResults.size();
                final AntivirusView fv = (AntivirusView) scanTaskParams.presenter.view;
                if (fv != null) {
                    fv.finishVirusScan(size2);
                }
                final AntivirusView fv2 = (AntivirusView) ndkScanner.presenter.presenter.view;
                if (fv2 != null) {
                    // The malware step is shown right after the virus step finishes.
                    fv2.showMalwareScanStep();
                }
            } else if (progress >= 100) {
                VirusScanner.LOG.debug("found malware size: " + malwareResults.size());
                AntivirusMainPresenter.ScanTaskParams scanTaskParams2 = ndkScanner.presenter;
                int size2 = malwareResults.size();
                final AntivirusView fv3 = (AntivirusView) scanTaskParams2.presenter.view;
                if (fv3 != null) {
                    fv3.finishMalwareScan(size2);
                    // Pins the bar to the end of stage 2: 69 on a full scan and 99 on a quick
                    // scan.
                    fv3.setScanProgress(scanTaskParams2.progressCalculator.getProgressPercent(2, 100));
                }
            }
        }
    }
}
