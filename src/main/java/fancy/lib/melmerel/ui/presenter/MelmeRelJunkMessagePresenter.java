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

import presenter.BasePresenter;

import kz.CleanJunkTask;
import kz.GroupJunkFilesTask;

/**
 * Presenter for the junk message screen: groups junk files by scanning, then cleans the selected
 * ones in the background.
 */
public class MelmeRelJunkMessagePresenter extends BasePresenter<IJunkMessageView>
        implements IJunkMessagePresenter {
    public static final Logger logger = Logger.create(MelmeRelJunkMessagePresenter.class);
    public CleanJunkTask cleanTask;
    public GroupJunkFilesTask groupTask;

    public final GroupJunkFilesTask.Callback groupCallback = new GroupJunkFilesTask.Callback() {};

    public final CleanJunkTask.Callback cleanCallback = new CleanJunkTask.Callback() {};

    @Override
    public final void startScan(ArrayList list) {
        // Unlike the recycle bin presenter, an earlier task is not cancelled here; the field is
        // simply overwritten.
        IJunkMessageView view = attachedView;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        GroupJunkFilesTask task = new GroupJunkFilesTask();
        // The finder is fetched with the application context so the task holds no reference to the
        // view.
        task.junkFileFinder = JunkFileFinder.getInstance(context.getApplicationContext());
        task.items = list;
        groupTask = task;
        task.presenterCallback = groupCallback;
        TaskExecutor.execute(task, new Void[0]);
    }

    @Override
    public final void startClean(List list, HashSet set) {
        IJunkMessageView view = attachedView;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        CleanJunkTask task = new CleanJunkTask(0);
        task.processedCount = 0;
        task.failedCount = 0;
        task.items = list;
        // Copies the selection so later changes to the caller's set do not affect the running
        // clean.
        task.selection = new HashSet<>(set);
        task.recycleBinManager = new RecycleBinManager(context);
        task.context = context.getApplicationContext();
        cleanTask = task;
        task.presenterCallback = cleanCallback;
        TaskExecutor.execute(task, new Void[0]);
    }

    @Override
    public final void onDetach() {
        // The callback is cleared before cancelling so no result is delivered once the view has
        // gone.
        if (cleanTask != null) {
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
}
