/*
 * Presenter contract for showing a set of photo items and reporting that duplicates were cleared.
 */
package app.lantevik.selection;

import java.util.Set;

import presenter.Presenter;
import recyclebin.PhotoFileItem;

public interface CleanPresenter extends Presenter {

    void onDuplicatesCleared();

    void showDuplicates(Set<PhotoFileItem> photos);
}
