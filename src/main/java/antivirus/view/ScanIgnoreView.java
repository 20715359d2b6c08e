/*
 * Extends Presenter to show a set of ignored apps and signal that the scan finished.
 */
package antivirus.view;

import presenter.Presenter;

import java.util.HashSet;

public interface ScanIgnoreView extends Presenter {
    void showIgnoredApps(HashSet ignoredApps);

    void onScanFinished();
}
