/*
 * Presenter that runs one virus pattern update as a background task when the view calls
 * updateVirusPattern; attaching a view starts nothing. The running task is kept so onDetach can
 * clear its callback, cancel it and drop it.
 */
package fancy.lib.antivirus.ui.presenter;

import antivirus.task.UpdateVirusPatternTask;

import app.core2.TaskExecutor;
import app.scan.view2.ScanCompleteView;
import app.scan.view2.ScanProgressView;

import presenter.BasePresenter;

public class VirusPatternUpdatePresenter extends BasePresenter<ScanProgressView> implements ScanCompleteView
{
    public UpdateVirusPatternTask updateTask;

    public final UpdateTaskListener resultCallback = new UpdateTaskListener();

    @Override
    public final void onDetach()
    {
        if (updateTask != null)
        {
            updateTask.presenterCallback = null;
            updateTask.cancel(true);
            updateTask = null;
        }
    }

    @Override
    public void onViewAttached(ScanProgressView testView)
    {
    }

    @Override
    public void updateVirusPattern()
    {
        ScanProgressView testView = view;
        if (testView == null)
        {
            return;
        }

        // A repeat call replaces the reference, so only the newest task is cancelled on detach.
        updateTask = new UpdateVirusPatternTask(testView.getContext());
        updateTask.presenterCallback = resultCallback;

        TaskExecutor.execute(updateTask, new Void[0]);
    }

    public final class UpdateTaskListener
    {
        public final VirusPatternUpdatePresenter presenter = VirusPatternUpdatePresenter.this;
    }
}
