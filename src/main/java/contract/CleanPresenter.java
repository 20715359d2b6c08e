package contract;

import java.util.Set;

import presenter.Presenter;
import recyclebin.PhotoFileItem;

/**
 * Presenter of the similar photos screen: scans, then moves the chosen photos to the recycle bin.
 */
public interface CleanPresenter extends Presenter {
    void scanPhotos();

    /**
     * Moves the selected photos to the recycle bin.
     */
    void applySelection(Set<PhotoFileItem> selected);
}
