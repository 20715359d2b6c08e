/*
 * Renames a tab in two places: first the title column of its row in the tab table, then the
 * in-memory TabInfo held by the TabController. The database write happens outside the controller's
 * write lock; only the in-memory lookup and assignment take the lock.
 */
package app.browser.task;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.locks.Lock;

import browsermodel.TabInfo;
import app.browser2.TabController;
import fancy.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

public final class UpdateTabTitleTask implements Runnable {
    public final WebBrowserTabPresenter presenter;
    public final String title;
    public final long tabId;

    public UpdateTabTitleTask(WebBrowserTabPresenter webBrowserTabPresenter, long tabId, String title) {
        this.presenter = webBrowserTabPresenter;
        this.tabId = tabId;
        this.title = title;
    }

    @Override
    public final void run() {
        TabController tabController = this.presenter.tabStore;
        SQLiteDatabase writableDatabase = tabController.dbHelper.helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        String title = this.title;
        contentValues.put("title", title);
        long tabId = this.tabId;
        // Rows are matched by _id, and an id with no row leaves the table unchanged without error.
        writableDatabase.update("tab", contentValues, "_id = ? ", new String[]{String.valueOf(tabId)});
        Lock lock = tabController.writeLock;
        // The lock is held across both findTab and the assignment, so other code using the same
        // lock cannot change the tab between lookup and write.
        lock.lock();
        try {
            TabInfo findTab = tabController.findTab(tabId);
            // A tab missing from memory is skipped, but its database row was still updated.
            if (findTab != null) {
                findTab.title = title;
            }
        } finally {
            lock.unlock();
        }
    }
}
