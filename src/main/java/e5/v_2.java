package e5;

import com.applovin.mediation.nativeAds.adPlacer.b_2;

import fancy.lib.oblebex.model.BookmarkInfo;
import fancy.lib.oblebex.ui.presenter.WebBrowserBookmarkPresenter;

import zenvetec.BookmarkManagerView;

/**
 * The app's merged lambda, run on a worker thread. Kind 1: a bookmark is removed (undoable for 4
 * seconds); the bookmark screen says so and lists what is left.
 */
public final class v_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public v_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                WebBrowserBookmarkPresenter presenter = (WebBrowserBookmarkPresenter) target;
                BookmarkInfo bookmark = (BookmarkInfo) arg;
                // The delete runs on the calling worker thread; the view is touched only inside
                // the post to the main handler.
                presenter.bookmarkManager.deleteBookmark(bookmark.rowId, true);
                presenter.mainHandler.post(() -> {
                    BookmarkManagerView view = presenter.view;
                    // The view may be gone by the time the post runs.
                    if (view != null) {
                        view.onBookmarkDeleted(bookmark);
                    }
                });
                new b_2(presenter, 2).run();
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
