/*
 * Drives the junk-message screen in two steps: grouping scanned files, then cleaning a chosen
 * subset. startScan hands the file list to a GroupJunkFilesTask. startClean hands the groups and a
 * copy of the selection to a CleanJunkTask that writes through a RecycleBinManager. Each task
 * reports through its own callback object, which forwards to the view only while one is attached.
 * onDetach cuts both callbacks loose before cancelling their tasks.
 */
package fancy.lib.melmerel.ui.presenter;

import android.content.Context;

import contract.IJunkMessagePresenter;
import contract.IJunkMessageView;

import app.core2.Logger;
import app.core2.TaskExecutor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import manager.JunkFileFinder;
import manager.RecycleBinManager;

import app.melmerel.recycle.FileGroup;

import presenter.BasePresenter;

import kz.CleanJunkTask;
import kz.GroupJunkFilesTask;

public class MelmeRelJunkMessagePresenter extends BasePresenter<IJunkMessageView>
        implements IJunkMessagePresenter {
    public static final Logger logger = Logger.create(MelmeRelJunkMessagePresenter.class);
    public CleanJunkTask cleanTask;
    public GroupJunkFilesTask groupTask;

    public final ScanCallback groupCallback = new ScanCallback();

    public final CleanCallback cleanCallback = new CleanCallback();

    @Override
    public final void startScan(ArrayList list) {
        IJunkMessageView view = this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        GroupJunkFilesTask task = new GroupJunkFilesTask();
        // The finder is obtained with the application context rather than the view's context.
        task.finder = JunkFileFinder.getInstance(context.getApplicationContext());
        task.files = list;
        groupTask = task;
        task.presenterCallback = groupCallback;
        TaskExecutor.execute(task, new Void[0]);
    }

    @Override
    public final void startClean(List list, HashSet set) {
        IJunkMessageView view = this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        // The constructor argument is passed as given; the counters are reset explicitly
        // afterwards.
        CleanJunkTask task = new CleanJunkTask(0);
        task.cleanedCount = 0;
        task.failedCount = 0;
        task.groups = list;
        // The selection is copied, so later changes to the caller's set do not reach the running
        // task, and changes made by the task do not reach the caller.
        task.pendingFiles = new HashSet<>(set);
        task.database = new RecycleBinManager(context);
        task.context = context.getApplicationContext();
        cleanTask = task;
        task.presenterCallback = cleanCallback;
        TaskExecutor.execute(task, new Void[0]);
    }

    @Override
    public final void onDetach() {
        if (cleanTask != null) {
            // The callback is cleared before the cancel here, so nothing the task reports during
            // cancellation reaches the presenter.
            cleanTask.presenterCallback = null;
            cleanTask.cancel(true);
            cleanTask = null;
        }
        if (groupTask != null) {
            groupTask.presenterCallback = null;
            groupTask.cancel(true);
            groupTask = null;
        }
    }

    /**
     * Handed to the grouping task; shows the progress and then the grouped files.
     */
    public final class ScanCallback {
        public final void onGroupStart(String taskId) {
            IJunkMessageView view = MelmeRelJunkMessagePresenter.this.view;
            if (view != null) {
                view.showProgress(taskId);
            }
        }

        public final void onGroupingFinished(List<FileGroup> groups) {
            IJunkMessageView view = MelmeRelJunkMessagePresenter.this.view;
            if (view != null) {
                view.showJunkList(groups);
            }
        }
    }

    /**
     * Handed to the clean task; shows the progress and then the groups left after cleaning.
     */
    public final class CleanCallback {
        public final void onCleanStart(int count) {
            IJunkMessageView view = MelmeRelJunkMessagePresenter.this.view;
            if (view != null) {
                // The same showProgress used for grouping receives the file count as text, for
                // example 12 becomes "12".
                view.showProgress(String.valueOf(count));
            }
        }

        public final void onCleanProgressUpdated(int total, int done) {
            // Progress is only logged, for example "Clean progress: 3/10"; the view is not updated
            // per file.
            logger.debug("Clean progress: " + done + "/" + total);
        }

        public final void onCleanComplete(ArrayList<FileGroup> groups) {
            IJunkMessageView view = MelmeRelJunkMessagePresenter.this.view;
            if (view != null) {
                view.showCleanComplete(groups);
            }
        }
    }
}
