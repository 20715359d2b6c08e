/*
 * Runs one deferred action chosen by an integer kind, casting the stored target to the type that
 * action needs. The default branch rebuilds the browser download history. It queries the system
 * DownloadManager, turns each row into a DownloadItem, drops entries the controller has pending
 * for removal under its read lock, groups the rest by day, and posts the result to the presenter's
 * main handler.
 */
package app.tasks2;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

import com.google.android.material.textfield.TextInputLayout;
import com.ironsource.Yd;
import com.ironsource.he_2;

import app.core2.Logger;
import app.browser2.DownloadController;
import fancy.lib.oblebex.ui.presenter.WebBrowserDownloadsPresenter;
import model.DownloadItem;
import ui.PresenterRunnable;
import util.UrlHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Lock;

public final class ActionRunnable implements Runnable {

    public final Object target;
    /**
     * Selects the branch in run: 0, 1 and 2 have their own actions, and any other value falls
     * through to loadDownloads. A target of the wrong type fails with ClassCastException.
     */
    public final int kind;

    public ActionRunnable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((PlaybackHolder) target).maybeFinishPrepare();
                return;
            case 1:
                he_2.h((Yd) target);
                return;
            case 2:
                ((TextInputLayout) target).getEditText().requestLayout();
                return;
            default:
                ActionRunnable.loadDownloads((WebBrowserDownloadsPresenter) target);
                return;
        }
    }

    private static void loadDownloads(WebBrowserDownloadsPresenter presenter) {
        final DownloadController downloadController = presenter.downloadManager;
        final Logger logger = DownloadController.log;
        final Lock readLock = downloadController.readLock;

        List downloadHistory;
        // 30 is the bitwise OR of DownloadManager's STATUS_RUNNING (2), STATUS_PAUSED (4),
        // STATUS_SUCCESSFUL (8) and STATUS_FAILED (16), so pending downloads (1) are left out.
        final DownloadManager.Query filterByStatus = new DownloadManager.Query().setFilterByStatus(30);
        // Try-with-resources closes the cursor on every path and accepts a null cursor. A null
        // cursor or one with no rows gives an empty history.
        try (Cursor query = downloadController.downloadManager.query(filterByStatus)) {
            if (query == null || !query.moveToFirst()) {
                downloadHistory = Collections.EMPTY_LIST;
            } else {
                final ArrayList<DownloadItem> downloadEntries = new ArrayList<DownloadItem>();
                // Column indexes are looked up once, before the row loop, and reused for every
                // row.
                final int columnIndex = query.getColumnIndex("_id");
                final int columnIndex2 = query.getColumnIndex("uri");
                final int columnIndex3 = query.getColumnIndex("local_uri");
                final int columnIndex4 = query.getColumnIndex("media_type");
                final int columnIndex5 = query.getColumnIndex("last_modified_timestamp");
                final int columnIndex6 = query.getColumnIndex("status");
                final int columnIndex7 = query.getColumnIndex("total_size");
                final int columnIndex8 = query.getColumnIndex("bytes_so_far");
                do {
                    // Each row has its own try, so a bad row, such as one whose local_uri yields
                    // no path, is logged and skipped without losing the others.
                    try {
                        final File file = new File(Uri.parse(query.getString(columnIndex3)).getPath());
                        final String string = query.getString(columnIndex2);

                        final long id = query.getLong(columnIndex);
                        // The source URL is kept only if UrlHelper accepts it, otherwise null.
                        // Whether the file exists is sampled once, here.
                        downloadEntries.add(new DownloadItem(id, file, UrlHelper.isValidUrl(string) ? string : null, query.getString(columnIndex4), file.exists(), query.getLong(columnIndex5), query.getInt(columnIndex6), query.getLong(columnIndex7), query.getLong(columnIndex8)));
                    } catch (final Exception t) {
                        logger.d(null, t);
                    }
                } while (query.moveToNext());

                // pendingRemoveIds is read under the controller's read lock. removeAll drops every
                // entry that this collection reports as contained.
                readLock.lock();
                try {
                    downloadEntries.removeAll(downloadController.pendingRemoveIds);
                } finally {
                    readLock.unlock();
                }
                downloadHistory = DownloadController.groupByDay(downloadEntries);
            }
        } catch (final Exception e) {
            logger.d(null, e);
            downloadHistory = Collections.EMPTY_LIST;
        }

        // The list reaches the presenter on its main handler, wrapped as PresenterRunnable kind 0.
        presenter.mainHandler.post(new PresenterRunnable(0, presenter, downloadHistory));
    }
}
