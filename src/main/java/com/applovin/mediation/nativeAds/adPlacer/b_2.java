package com.applovin.mediation.nativeAds.adPlacer;

import app.browser.task.ViewLayoutTask;

import fancy.lib.oblebex.model.BookmarkInfo;
import fancy.lib.oblebex.ui.presenter.WebBrowserBookmarkPresenter;
import fancy.lib.telsara.ui.activity.PermissionEnableGuideActivity;

import zenvetec.BookmarkManagerView;

import java.util.ArrayList;

/**
 * The app's merged lambda (not AppLovin code), run on a worker thread. Kind 2: the bookmarks are
 * read and listed; an empty list also shows the empty state. Kind 3: "got it" on the notification
 * access guide closes the guide.
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                WebBrowserBookmarkPresenter presenter = (WebBrowserBookmarkPresenter) target;
                // Read on this worker thread; the view is touched only through mainHandler.
                ArrayList<BookmarkInfo> bookmarks = presenter.bookmarkManager.getBookmarks();
                // The list read above is captured, so the view gets the same list the empty check
                // uses.
                presenter.mainHandler.post(() -> {
                    BookmarkManagerView view = presenter.view;
                    if (view != null) {
                        view.showBookmarks(bookmarks);
                    }
                });
                // Posted after the list task on the same handler, so the empty state follows the
                // (empty) list.
                if (bookmarks.isEmpty()) {
                    presenter.mainHandler.post(new ViewLayoutTask(presenter, 0));
                }
                return;
            }
            case 3:
                ((PermissionEnableGuideActivity) target).finish();
                return;
            default:
                // Only kinds 2 and 3 exist.
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
