/*
 * Records a page visit in two places. It first writes a browser_history row with the URL, the
 * title when there is one, and the current time. The write uses replace, which SQLite resolves on
 * a constraint conflict by deleting the old row and inserting this one. It then looks the URL up
 * in the bookmark store and, if the URL is found, sets that web_url row's last_visit_time_utc to a
 * fresh current time.
 */
package app.browser.task;

import android.content.ContentValues;
import android.text.TextUtils;

import fancy.lib.oblebex.model.BookmarkInfo;
import fancy.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

import database.BaseDatabaseManager;

public final class SaveHistoryTask implements Runnable {
    public final WebBrowserTabPresenter presenter;
    public final String title;
    public final String url;

    public SaveHistoryTask(WebBrowserTabPresenter webBrowserTabPresenter, String url, String title) {
        this.presenter = webBrowserTabPresenter;
        this.url = url;
        this.title = title;
    }

    @Override
    public final void run() {
        WebBrowserTabPresenter webBrowserTabPresenter = this.presenter;
        BaseDatabaseManager baseDatabaseManager = webBrowserTabPresenter.settings;
        baseDatabaseManager.getClass();
        ContentValues contentValues = new ContentValues();
        String url = this.url;
        contentValues.put("url", url);
        String title = this.title;
        // A null or empty title leaves the column out, so no empty title is written.
        if (!TextUtils.isEmpty(title)) {
            contentValues.put("title", title);
        }
        contentValues.put("last_visit_time_utc", Long.valueOf(System.currentTimeMillis()));
        // replace returns the new row id, or -1 on error, so any value of 0 or below is logged as
        // a failure.
        if (baseDatabaseManager.helper.getWritableDatabase().replace("browser_history", null, contentValues) <= 0) {
            WebBrowserTabPresenter.logger.error("Fail to save history, url: " + url, null);
        }
        // A URL with no bookmark skips the second update.
        BookmarkInfo findBookmarkByUrl = webBrowserTabPresenter.bookmarkManager.historyStore.findBookmarkByUrl(url);
        if (findBookmarkByUrl != null) {
            long rowId = findBookmarkByUrl.rowId;
            // A second clock read, so this time can be slightly later than the one in the history
            // row.
            long currentTimeMillis = System.currentTimeMillis();
            BaseDatabaseManager historyStore = webBrowserTabPresenter.bookmarkManager.historyStore;
            historyStore.getClass();
            ContentValues contentValues2 = new ContentValues();
            contentValues2.put("last_visit_time_utc", Long.valueOf(currentTimeMillis));
            // Matched by the bookmark's rowId, not by its URL.
            historyStore.helper.getWritableDatabase().update("web_url", contentValues2, "_id=?", new String[]{String.valueOf(rowId)});
        }
    }
}
