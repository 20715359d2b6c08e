/*
 * View contract fed scan progress values, then told when the scan completes.
 */
package antivirus.result;

import android.content.Context;

import presenter2.MvpView;

public interface ScanProgressListView extends MvpView {
    void setScanProgress(int progress);

    Context getContext();

    void showScanComplete();
}
