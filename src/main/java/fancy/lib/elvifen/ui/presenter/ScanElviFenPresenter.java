package fancy.lib.elvifen.ui.presenter;

import android.content.Context;

import app.core2.Logger;
import app.core2.TaskExecutor;

import filescan.FileScanner;

import elvifen.scan.DeleteElviFenTask;
import elvifen.scan.ScanElviFenTask;

import bigfilescontract.ElviFenPresenter;
import bigfilescontract.ElviFenView;

import fancy.lib.elvifen.model.BigFileInfo;
import fancy.lib.elvifen.model.FileCategory;
import fancy.lib.elvifen.model.ResidualGroup;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import presenter.BasePresenter;

/**
 * Presenter for the big-files screen; runs at most one tracked scan task and one tracked delete
 * task and forwards their callbacks to the attached view.
 */
public class ScanElviFenPresenter extends BasePresenter<ElviFenView> implements ElviFenPresenter {
    public static final Logger LOG = Logger.create(ScanElviFenPresenter.class);
    public final ScanCallback scanListener = new ScanCallback();
    public final DeleteCallback deleteListener = new DeleteCallback();
    public ScanElviFenTask scanTask;
    public DeleteElviFenTask deleteTask;

    @Override
    public void onDetach() {
        // Clearing the callback before cancelling means a task that is still finishing cannot call
        // back into a detached presenter.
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
        // Read the view once into a local so a detach between the check and its use cannot cause a
        // null dereference.
        final ElviFenView view = this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        ScanElviFenTask task = new ScanElviFenTask();
        Context appContext = task.context = context.getApplicationContext();
        // Lazily create the shared scanner instance
        if (FileScanner.instance == null) {
            synchronized (FileScanner.class) {
                if (FileScanner.instance == null) {
                    Context applicationContext = appContext.getApplicationContext();
                    FileScanner scanner = new FileScanner();
                    // The scanner keeps only the application context, so it does not hold on to
                    // the activity that started the first scan.
                    scanner.context = applicationContext.getApplicationContext();
                    FileScanner.instance = scanner;
                }
            }
        }
        task.scanner = FileScanner.instance;
        task.sizeLevel = sizeLevel;
        task.timeLevel = timeLevel;
        // Stored before execution so onDetach can cancel the task even if it has not started yet.
        scanTask = task;
        task.callback = scanListener;
        TaskExecutor.execute(task);
    }

    @Override
    public void deleteFiles(HashSet<File> files) {
        final ElviFenView view = this.view;
        if (view == null) {
            return;
        }
        // A new delete replaces the previous reference without cancelling that task, so only the
        // most recent delete is cancelled by onDetach.
        deleteTask = new DeleteElviFenTask(0);
        deleteTask.files = files;
        deleteTask.callback = deleteListener;
        TaskExecutor.execute(deleteTask);
    }

    private final class ScanCallback implements ScanElviFenTask.ScanCallback {

        @Override
        public void onStart() {
            // Each callback drops the event when no view is attached.
            final ElviFenView view = ScanElviFenPresenter.this.view;
            if (view == null) {
                return;
            }
            view.onScanStarted();
        }

        @Override
        public void onFileFound(FileCategory category, BigFileInfo newBigFile) {
            final ElviFenView view = ScanElviFenPresenter.this.view;
            if (view == null) {
                return;
            }
            view.onScanningFileFound(category, newBigFile);
        }

        @Override
        public void onUpdateFileTitle(FileCategory category, BigFileInfo updatedFile) {
            final ElviFenView view = ScanElviFenPresenter.this.view;
            if (view == null) {
                return;
            }
            view.onFileTitleUpdated(category, updatedFile);
        }

        @Override
        public void onCompleted(List<ResidualGroup> groups) {
            final ElviFenView view = ScanElviFenPresenter.this.view;
            if (view == null) {
                return;
            }
            view.onScanFilesFinished(groups);
            // The reference is cleared only after a view received the result; if the view is
            // already gone, scanTask is left as it was.
            scanTask = null;
        }

        @Override
        public void onCanceled() {
            final ElviFenView view = ScanElviFenPresenter.this.view;
            if (view == null) {
                return;
            }
            view.onScanCanceled();
            scanTask = null;
        }
    }

    private final class DeleteCallback implements DeleteElviFenTask.DeleteCallback {

        @Override
        public void onStart() {
            final ElviFenView view = ScanElviFenPresenter.this.view;
            if (view == null) {
                return;
            }
            view.onDeleteStarted();
        }

        @Override
        public void onCompleted(long deleteSize, int deletedNum) {
            final ElviFenView view = ScanElviFenPresenter.this.view;
            if (view == null) {
                return;
            }
            view.onDeleteFinished(deleteSize, deletedNum);
            deleteTask = null;
        }

        /**
         * Reports files the task could not delete on its own; the task stays tracked because no
         * completion has been signalled.
         */
        @Override
        public void onApiAbove29(List<File> failedList) {
            final ElviFenView view = ScanElviFenPresenter.this.view;
            if (view == null) {
                return;
            }
            view.onApiAbove29(failedList);
        }
    }
}
