/*
 * Runs the break-in report list's database work on plain threads and posts results back through a
 * Handler created when the view attaches. Queries hand a cursor to the view. A single deletion
 * sends a fresh cursor together with the affected position. A full clear empties the table and the
 * photo directory. Every posted callback returns early if the view has detached, and onDetach
 * drops pending posts. The database and handler are set in onViewAttached, so it must run before
 * any other call.
 */
package fancy.lib.applock.ui.presenter;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;

import app.servicestarter.FileSizeUtils;

import antivirus.view.FileCursorView;
import antivirus.view.ScanProgressView;

import java.io.File;
import java.util.HashMap;

import app.breakin.BreakInAlertUpdateTask;

import app.lock.BreakInReportManager;

import presenter.BasePresenter;

import presenter2.MvpView;

public class BreakInAlertListPresenter extends BasePresenter implements ScanProgressView {
    /**
     * Created in onViewAttached with the attaching thread's looper, so every posted runnable runs
     * on that thread.
     */
    public Handler handler;
    public BreakInReportManager database;

    /**
     * run deletes the report matching timestamp and photoPath on the worker thread, then posts
     * NotifyReportsRunnable so the view receives a requeried cursor and the position.
     */
    public final class InsertReportRunnable implements Runnable {
        public final BreakInAlertListPresenter presenter;
        public final long timestamp;
        public final String photoPath;
        public final int position;

        public InsertReportRunnable(BreakInAlertListPresenter presenter, long timestamp, String photoPath, int position) {
            this.presenter = presenter;
            this.timestamp = timestamp;
            this.photoPath = photoPath;
            this.position = position;
        }

        @Override
        public final void run() {
            BreakInAlertListPresenter breakInAlertListPresenter = presenter;
            breakInAlertListPresenter.database.deleteReport(timestamp, photoPath);
            breakInAlertListPresenter.handler.post(new NotifyReportsRunnable(this));
        }

        public final class NotifyReportsRunnable implements Runnable {
            public final InsertReportRunnable insertRunnable;

            public NotifyReportsRunnable(InsertReportRunnable insertRunnable) {
                this.insertRunnable = insertRunnable;
            }

            @Override
            public final void run() {
                InsertReportRunnable insertRunnable = this.insertRunnable;
                BreakInAlertListPresenter presenter = insertRunnable.presenter;
                FileCursorView view = (FileCursorView) presenter.view;
                if (view == null) {
                    return;
                }
                view.updateFileCursor(presenter.database.queryReports(), insertRunnable.position);
            }
        }
    }

    @Override
    public final void showProgressUpdate(int scannedCount, long totalSize, String scannedPath) {
        new Thread(new InsertReportRunnable(this, totalSize, scannedPath, scannedCount)).start();
    }

    @Override
    public final void onScanStart() {
        new Thread(new Runnable() {
            // The cursor is opened on the worker thread and handed to the view on the handler's
            // thread.
            @Override
            public final void run() {
                BreakInAlertListPresenter breakInAlertListPresenter = BreakInAlertListPresenter.this;
                Cursor cursor = breakInAlertListPresenter.database.queryReports();
                breakInAlertListPresenter.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        FileCursorView fileCursorView = (FileCursorView) BreakInAlertListPresenter.this.view;
                        if (fileCursorView == null) {
                            return;
                        }
                        fileCursorView.showCursor(cursor);
                    }
                });
            }
        }).start();
    }

    @Override
    public final void onDetach() {
        // Drops every pending posted runnable so no result reaches the view after detach. Worker
        // threads that are already running still finish their database work.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onViewAttached(MvpView mvpView) {
        FileCursorView fileCursorView = (FileCursorView) mvpView;
        this.database = BreakInReportManager.getInstance(fileCursorView.getContext());
        this.handler = new Handler();
    }

    @Override
    public final void onScanStop() {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                BreakInAlertListPresenter breakInAlertListPresenter = BreakInAlertListPresenter.this;
                BreakInReportManager database = breakInAlertListPresenter.database;
                // The photo directory is deleted only if at least one row was deleted. A failed
                // directory delete is logged, and the view's list is cleared either way.
                if (database.reportDatabase.dbHelper.getWritableDatabase().delete("break_in_report", null, null) > 0) {
                    Context context = database.context;
                    File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "BreakInReports");
                    if (!FileSizeUtils.deleteRecursively(file)) {
                        BreakInReportManager.LOG.error("Failed to delete directory, " + file.getAbsolutePath(), null);
                    }
                }
                breakInAlertListPresenter.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        FileCursorView view = (FileCursorView) BreakInAlertListPresenter.this.view;
                        if (view == null) {
                            return;
                        }
                        view.clearFileList();
                    }
                });
            }
        }).start();
    }

    @Override
    public final void showSummary(HashMap summary) {
        // Hands this presenter and the summary map to BreakInAlertUpdateTask on a new thread.
        new Thread(new BreakInAlertUpdateTask(this, summary)).start();
    }
}
