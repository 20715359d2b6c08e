package app.scan.view2;

import android.content.Context;

import app.scan.model.ScanResultHolder;
import fancy.lib.antivirus.model.RiskThreatData;
import fancy.lib.antivirus.model.ThreatData;
import presenter2.MvpView;

/**
 * View for the antivirus scan; it reports progress counters, the current path, the stage, found
 * threats and the scan's end state.
 */
public interface AntivirusView extends MvpView {
    void showProgressPercent(int percent);

    void showRemaining(int remaining);

    void showSpeed(int speed);

    void showScannedCount(int count);

    void showIssueCount(int count);

    void showScanPath(String path);

    Context getContext();

    void showThreatCount(int count);

    void showErrorCode(int code);

    void showScanResultDetail(ScanResultHolder result);

    void showRiskThreatFound(RiskThreatData data);

    void showThreatFound(ThreatData data);

    void showScanPaused();

    void showScanResumed();

    void showScanDone();

    void showScanCancelled();

    void showScanError();

    void showScanStopped();

    void showFileCount(int count);

    void showFolderCount(int count);

    void showStage(int stage);
}
