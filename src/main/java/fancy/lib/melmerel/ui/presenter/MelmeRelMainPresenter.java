/*
 * Runs the main junk-cleaner screen. It scans for junk files, deletes a loaded batch of them in a
 * background task, then scans again. startScan starts at most one ScanJunkFilesTask, because the
 * scanTask field stays set until onDeleteComplete or onDetach clears it. onFilesLoaded starts the
 * DeleteJunkFilesTask. onDeleteComplete clears both task fields, which lets a fresh startScan
 * through.
 */
package fancy.lib.melmerel.ui.presenter;

import android.content.Context;

import contract.IWhatsAppCleanerMainPresenter;
import contract.IWhatsAppCleanerMainView;

import app.core2.TaskExecutor;

import io.bidmachine.q_2;

import java.util.ArrayList;

import manager.JunkFileFinder;

import app.melmerel.recycle.RecycleBatch;
import app.melmerel.recycle.RecycleResult;

import presenter.BasePresenter;

import kz.DeleteJunkFilesTask;
import kz.ScanJunkFilesTask;

public class MelmeRelMainPresenter extends BasePresenter<IWhatsAppCleanerMainView>
        implements IWhatsAppCleanerMainPresenter {

    public ScanJunkFilesTask scanTask;
    public DeleteJunkFilesTask loadTask;

    public final ScanCallback scanCallback = new ScanCallback();

    @Override
    public final void startScan() {
        IWhatsAppCleanerMainView view = this.view;
        // Returning while scanTask is set keeps a second scan from starting while a task is
        // recorded.
        if (view == null || scanTask != null) {
            return;
        }
        Context context = view.getContext();
        ScanJunkFilesTask task = new ScanJunkFilesTask();
        task.finder = JunkFileFinder.getInstance(context);
        scanTask = task;
        task.presenterCallback = scanCallback;
        TaskExecutor.execute(task, new Void[0]);
    }

    @Override
    public final void onFilesLoaded(RecycleBatch result) {
        IWhatsAppCleanerMainView view = this.view;
        if (view == null) {
            return;
        }
        Context applicationContext = view.getContext().getApplicationContext();
        // The batch's list is handed to the task as is, without a copy.
        ArrayList files = result.files;
        DeleteJunkFilesTask task = new DeleteJunkFilesTask();
        task.context = applicationContext.getApplicationContext();
        task.files = files;
        loadTask = task;
        task.presenterCallback = new q_2(this);
        TaskExecutor.execute(task, new Void[0]);
    }

    @Override
    public final void onDetach() {
        if (scanTask != null) {
            scanTask.presenterCallback = null;
            scanTask.cancel(true);
            scanTask = null;
        }
        if (loadTask != null) {
            loadTask.presenterCallback = null;
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Called by the delete task: the batch's files are gone, so the folders are scanned again.
     */
    public final void onDeleteComplete() {
        // The old scan task is only detached, not cancelled, and the field is cleared so the guard
        // in startScan lets the new scan through.
        loadTask = null;
        if (scanTask != null) {
            scanTask.presenterCallback = null;
            scanTask = null;
        }
        startScan();
    }

    /**
     * Handed to the scan task; forwards its start and result to the view.
     */
    public final class ScanCallback {
        public final void onScanStart() {
            IWhatsAppCleanerMainView view = MelmeRelMainPresenter.this.view;
            if (view != null) {
                view.showPreparingView();
            }
        }

        public final void onScanComplete(RecycleResult result) {
            IWhatsAppCleanerMainView view = MelmeRelMainPresenter.this.view;
            if (view != null) {
                // The scan result reaches the view unchanged; no size figures are computed here.
                view.onSizeUpdated(result);
            }
        }
    }
}
