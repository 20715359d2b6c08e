/*
 * Deletes one row, matched by _id, from the browser_history table through the URL history's
 * writable database. It logs an error when no row was removed, then pushes the URL into the
 * presenter's queryRelay.
 */
package app.browser.task;

import android.database.sqlite.SQLiteDatabase;

import fancy.lib.oblebex.ui.presenter.WebBrowserEditUrlPresenter;

public final class DeleteHistoryTask implements Runnable {
    public final WebBrowserEditUrlPresenter presenter;
    public final String url;
    public final long historyId;

    public DeleteHistoryTask(WebBrowserEditUrlPresenter webBrowserEditUrlPresenter, long historyId, String url) {
        this.presenter = webBrowserEditUrlPresenter;
        this.historyId = historyId;
        this.url = url;
    }

    @Override
    public final void run() {
        SQLiteDatabase writableDatabase = this.presenter.urlHistory.databaseManager.helper.getWritableDatabase();
        String idArg = String.valueOf(this.historyId);
        // delete returns the count of removed rows, so 0 means no row had that id.
        if (writableDatabase.delete("browser_history", "_id=?", new String[]{idArg}) <= 0) {
            WebBrowserEditUrlPresenter.logger.error("Fail to delete browser history, historyId: " + this.historyId, null);
        }
        // Runs whether or not a row was removed, so the relay gets the URL in both cases.
        this.presenter.queryRelay.onNext(this.url);
    }
}
