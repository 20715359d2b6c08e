/*
 * View states for a scan: started, update failed, in progress and empty, plus a context.
 */
package app.scan.view2;

import android.content.Context;

import presenter2.MvpView;

public interface ScanProgressView extends MvpView {
    void showScanStarted();

    void showUpdateFailed();

    void showScanProgress();

    void showScanEmpty();

    Context getContext();
}
