/*
 * Declares the cleaning screen's callbacks for progress, empty state, and scan and clean status
 * checks.
 */
package view2;

import presenter.Presenter;

public interface CleanView extends Presenter 
{
    void cleanSelectedItems();
    boolean canClean();
    boolean isScanning();
    void showProgress();
    void hideProgress();
    void showEmptyState();
    boolean isCleaning();
}
