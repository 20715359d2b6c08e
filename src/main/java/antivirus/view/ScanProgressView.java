/*
 * Extends Presenter for scan start, stop, progress with count, size and label, and a summary map.
 */
package antivirus.view;

import presenter.Presenter;

import java.util.HashMap;

public interface ScanProgressView extends Presenter {
    void onScanStart();

    void onScanStop();

    void showProgressUpdate(int count, long size, String label);

    void showSummary(HashMap summary);
}
