/*
 * MVP view for a bookmark list. It shows the bookmarks, reports one deletion or an empty list, and
 * supplies a Context.
 */
package zenvetec;

import android.content.Context;

import fancy.lib.oblebex.model.BookmarkInfo;
import presenter2.MvpView;

import java.util.ArrayList;

/**
 * 书签管理 View。
 */
public interface BookmarkManagerView extends MvpView {
    void showBookmarks(ArrayList bookmarks);
    void onBookmarkDeleted(BookmarkInfo info);
    void onBookmarkListEmpty();
    Context getContext();
}
