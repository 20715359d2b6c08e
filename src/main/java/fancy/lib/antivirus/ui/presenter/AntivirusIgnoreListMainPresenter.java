/*
 * Presenter for the ignore list screen. onStart loads the list in a background task with its cache
 * allowed, and showThreatDetail removes one ignored app in another task. Both tasks use the
 * AntivirusReportManager for the view's context as their store and report to callbacks created
 * once in the constructor. onDetach cancels and releases both.
 */
package fancy.lib.antivirus.ui.presenter;

import antivirus.AntivirusReportManager;
import antivirus.task.LoadIgnoreListTask;
import antivirus.task.RemoveIgnoredAppTask;

import app.applock.listener.SettingsDialogListener;
import app.core2.Logger;
import app.core2.TaskExecutor;
import scanmodel.IgnoredAppItem;
import app.scan.view2.DuplicateFileView;
import app.scan.view2.ThreatDetailView;

import presenter.BasePresenter;

public class AntivirusIgnoreListMainPresenter extends BasePresenter<DuplicateFileView> implements ThreatDetailView
{
    public LoadIgnoreListTask loadTask;
    public RemoveIgnoredAppTask ignoreTask;
    public final LoadTaskListener loadCallback;
    /**
     * Receives results of removal tasks and is built with this presenter.
     */
    public final SettingsDialogListener resultCallback;

    public static final Logger LOG = Logger.forClass(AntivirusIgnoreListMainPresenter.class);

    public AntivirusIgnoreListMainPresenter()
    {
        loadCallback = new LoadTaskListener();
        resultCallback = new SettingsDialogListener(this);
    }

    @Override
    public final void showThreatDetail(IgnoredAppItem data)
    {
        DuplicateFileView iView = view;
        if (iView == null)
        {
            return;
        }

        // A new removal replaces the previous task reference, so onDetach cancels only the latest
        // one.
        ignoreTask = new RemoveIgnoredAppTask();
        ignoreTask.ignoreListStore = AntivirusReportManager.getInstance(iView.getContext());
        ignoreTask.ignoredApp = data;
        ignoreTask.presenterCallback = resultCallback;

        TaskExecutor.execute(ignoreTask, new Void[0]);
    }

    @Override
    public final void onDetach()
    {
        // Each task's callback is nulled before cancel(true). The two tasks are handled
        // independently, so either one may be absent.
        if (loadTask != null)
        {
            loadTask.presenterCallback = null;
            loadTask.cancel(true);
            loadTask = null;
        }

        if (ignoreTask != null)
        {
            ignoreTask.presenterCallback = null;
            ignoreTask.cancel(true);
            ignoreTask = null;
        }
    }

    @Override
    public final void onStart()
    {
        // With no view attached, onStart starts no load.
        DuplicateFileView iView = view;
        if (iView == null)
        {
            return;
        }

        loadTask = new LoadIgnoreListTask();
        loadTask.ignoreListStore = AntivirusReportManager.getInstance(iView.getContext());
        loadTask.useCache = true;
        loadTask.presenterCallback = loadCallback;

        TaskExecutor.execute(loadTask, new Void[0]);
    }

    /**
     * 接收信任列表任务结果回调。
     */
    public final class LoadTaskListener
    {
        public final AntivirusIgnoreListMainPresenter presenter = AntivirusIgnoreListMainPresenter.this;
    }
}
