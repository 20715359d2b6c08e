/*
 * Extends Presenter for a cleaning screen: show progress, show or remove app lock entries, then
 * finish.
 */
package antivirus.view;

import lockmodel.AppLockEntry;

import presenter.Presenter;

public interface CleanResultView extends Presenter {
    void onCleanFinished();

    void removeCleanedItem(AppLockEntry appLockEntry);

    void showCleanProgress();

    void showCleanedItem(AppLockEntry appLockEntry);
}
