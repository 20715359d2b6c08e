/*
 * Turns a choice in a bookmark's popup menu into a presenter call: item id 1 hands the bookmark
 * given at construction to the owning activity's presenter.
 */
package fancy.lib.oblebex.ui.activity;

import fancy.lib.oblebex.model.BookmarkInfo;

import zenvetec.BookmarkEditView;

import app.ui3.ActionPopup;

public final class BookmarkMenuListener implements ActionPopup.ActionListener {
    public final WebBrowserBookmarkActivity owner;
    public final BookmarkInfo bookmark;

    public BookmarkMenuListener(WebBrowserBookmarkActivity owner, BookmarkInfo bookmark) {
        this.owner = owner;
        this.bookmark = bookmark;
    }

    @Override
    public final void onAction(ActionPopup.ActionItem item) {
        // Other item ids are ignored; only id 1 reaches the presenter, through onBookmarkAdded.
        if (item.itemId == 1) {
            BookmarkEditView bookmarkEditView = owner.presenter.getPresenter();
            bookmarkEditView.onBookmarkAdded(bookmark);
        }
    }
}
