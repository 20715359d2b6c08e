/*
 * Callbacks for a bookmark editing screen: a save has finished, or a given bookmark was added or
 * updated.
 */
package zenvetec;

import fancy.lib.oblebex.model.BookmarkInfo;
import presenter.Presenter;

public interface BookmarkEditView extends Presenter {
    void onBookmarkSaved();
    void onBookmarkAdded(BookmarkInfo info);
    void onBookmarkUpdated(BookmarkInfo info);
}
