/*
 * Starts a background scan with a size level and a time level, and background deletion of a chosen
 * set of files, for a ScanElviFenView. startScan and deleteFiles each build a task, attach one of
 * this presenter's listener objects and hand the task to TaskExecutor. Both do nothing when no
 * view is attached. The scan uses one shared BigFileFinder, created on first use with the
 * application context. onDetach detaches and cancels whichever tasks are held.
 */
package fancy.lib.elvifen.ui.presenter;

import android.content.Context;

import app.core2.Logger;
import app.core2.TaskExecutor;

import filefinder.BigFileFinder;

import elvifen.scan.DeleteElviFenTask;
import elvifen.scan.ScanElviFenTask;

import contract.BigFilesScanPresenter;
import bigfilesui.ScanElviFenView;

import fancy.lib.elvifen.model.FileInfo;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import presenter.BasePresenter;

public class ScanElviFenPresenter extends BasePresenter<ScanElviFenView> implements BigFilesScanPresenter {
    public static final Logger LOG = Logger.create(ScanElviFenPresenter.class);
    public final FindListener scanListener = new FindListener();
    public final DeleteListener deleteListener = new DeleteListener();
    public ScanElviFenTask scanTask;
    public DeleteElviFenTask deleteTask;

    @Override
    public void onDetach() {
        // Each callback is nulled before cancelling, so the task no longer reports to this
        // presenter; then the field is cleared.
        if (scanTask != null) {
            scanTask.callback = null;
            scanTask.cancel(true);
            scanTask = null;
        }
        if (deleteTask != null) {
            deleteTask.callback = null;
            deleteTask.cancel(true);
            deleteTask = null;
        }
    }

    @Override
    public void startScan(int sizeLevel, int timeLevel) {
        final ScanElviFenView view = this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        ScanElviFenTask task = new ScanElviFenTask();
        // Only the application context goes to the task and the scanner, so neither holds on to
        // the view's context.
        Context appContext = task.context = context.getApplicationContext();
        // Lazily create the shared scanner instance
        if (BigFileFinder.instance == null) {
            // The instance is checked again inside the lock, so two threads that both pass the
            // first check still create only one scanner.
            synchronized (BigFileFinder.class) {
                if (BigFileFinder.instance == null) {
                    Context applicationContext = appContext.getApplicationContext();
                    BigFileFinder scanner = new BigFileFinder();
                    scanner.context = applicationContext.getApplicationContext();
                    BigFileFinder.instance = scanner;
                }
            }
        }
        task.scanner = BigFileFinder.instance;
        // The levels are passed through unchanged; this presenter puts no range on them.
        task.sizeLevel = sizeLevel;
        task.timeLevel = timeLevel;
        // Kept so that onDetach can cancel it.
        scanTask = task;
        task.callback = scanListener;
        TaskExecutor.execute(task);
    }

    @Override
    public void deleteFiles(HashSet<FileInfo> files) {
        final ScanElviFenView view = this.view;
        if (view == null) {
            return;
        }
        deleteTask = new DeleteElviFenTask(0);
        // The caller's set is handed to the task directly, not copied.
        deleteTask.filesToDelete = files;
        deleteTask.callback = deleteListener;
        TaskExecutor.execute(deleteTask);
    }

    /**
     * Handed to the scan task, which reports through this presenter's view.
     */
    public final class FindListener {
        public final ScanElviFenPresenter presenter = ScanElviFenPresenter.this;
    }

    /**
     * Handed to the delete task, which reports through this presenter's view.
     */
    public final class DeleteListener {
        public final ScanElviFenPresenter presenter = ScanElviFenPresenter.this;
    }
}
