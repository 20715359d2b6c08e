/*
 * Runs the background work of an add-game screen. loadApps starts a LoadAddableGamesTask, and
 * addGame starts an AddGameTask for one game. Both tasks get the ZalmeNiaManager for the view's
 * context and run through TaskExecutor, reporting to the listener objects kept in fields. onDetach
 * unhooks and cancels whichever tasks are still held.
 */
package fancy.lib.gameassistant.ui.presenter;

import android.content.Context;

import contract.AddGameView;
import contract.IAddGamePresenter;
import app.core2.Logger;
import app.core2.TaskExecutor;
import app.zalmenia.ZalmeNiaManager;
import app.evvator.AddGameTask;
import app.evvator.LoadAddableGamesTask;

import fancy.lib.gameassistant.model.GameApp;

import presenter.BasePresenter;

public class AddGamePresenter extends BasePresenter<AddGameView> implements IAddGamePresenter {
    public static final Logger logger = Logger.getLogger(AddGamePresenter.class);
    public LoadAddableGamesTask loadAppsTask;
    public final LoadAppsListener loadAppsListener = new LoadAppsListener(this);
    public AddGameTask addGameTask;
    public final AddGameListener addGameListener = new AddGameListener(this);

    @Override
    public final void onDetach() {
        if (loadAppsTask != null) {
            // The callback is cleared before cancelling, so the task has no listener left to
            // report to once the presenter is detached.
            loadAppsTask.callback = null;
            loadAppsTask.cancel(true);
            loadAppsTask = null;
        }
        if (addGameTask != null) {
            addGameTask.listener = null;
            addGameTask.cancel(true);
            addGameTask = null;
        }
    }

    @Override
    public final void loadApps() {
        AddGameView view = (AddGameView) this.view;
        // Without an attached view there is no context to build the task from, so the call does
        // nothing.
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        LoadAddableGamesTask task = new LoadAddableGamesTask();
        task.manager = ZalmeNiaManager.getInstance(context);
        // Only the latest task is kept in the field, and that is the one onDetach cancels.
        loadAppsTask = task;
        loadAppsTask.callback = loadAppsListener;
        TaskExecutor.execute(loadAppsTask, new Void[0]);
    }

    @Override
    public final void addGame(GameApp app) {
        AddGameView view = (AddGameView) this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        AddGameTask task = new AddGameTask();
        task.manager = ZalmeNiaManager.getInstance(context);
        task.game = app;
        // As with loading, a newer add replaces the stored task reference.
        addGameTask = task;
        task.listener = addGameListener;
        TaskExecutor.execute(addGameTask, new Void[0]);
    }
}
