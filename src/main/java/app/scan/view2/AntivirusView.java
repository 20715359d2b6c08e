/*
 * View side of the antivirus scan. A presenter drives it through progress setters, step switches
 * and finish calls for the process, virus, malware and file phases, and through calls that show,
 * remove or uninstall found threats. getContext lets the presenter reach Android services and
 * resources.
 */
package app.scan.view2;

import android.content.Context;

import scanmodel.ScanResultHolder;
import fancy.lib.antivirus.model.RiskThreatData;
import fancy.lib.antivirus.model.ThreatData;
import presenter2.MvpView;

public interface AntivirusView extends MvpView {
    void setScanProgress(int percent);

    void startProgressAnimation();

    void startScanAnimation();

    void setProcessScanProgress(int percent);

    void showVirusScanStep();

    void setVirusScanProgress(int percent);

    void showMalwareScanStep();

    void setMalwareScanProgress(int percent);

    void showFileScanStep();

    void setFileScanPercent(int percent);

    void setDetailsText(String filePath);

    Context getContext();

    void onScanFinished(ScanResultHolder result);

    void removeThreat(ThreatData data);

    void updateThreatUi(int virusCount);

    void uninstallApp(RiskThreatData data);

    void finishVirusScan(int virusCount);

    void finishMalwareScan(int malwareCount);

    void updateFileScanProgress(int fileCount);

    void finishProcessScan(int threatCount);

    void openDevelopmentSettings();
}
