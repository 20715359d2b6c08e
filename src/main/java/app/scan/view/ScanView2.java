/*
 * Callback pair that marks the start and the end of a scan.
 */
package app.scan.view;

import presenter.Presenter;

public interface ScanView2 extends Presenter {

    void showScanStarted();
    void showScanFinished();
}
