/*
 * View contract for a scan result screen: the result itself, app uninstalled, virus ignored, scan
 * animation and context.
 */
package app.scan.view2;

import android.content.Context;

import fancy.lib.common.avengine.model.ScanResult;
import presenter2.MvpView;

public interface ScanResultView extends MvpView {
    void showAppUninstalled();

    void startScanAnimation();

    void onScanResult(ScanResult scanResult);

    void onVirusIgnored();

    Context getContext();
}
