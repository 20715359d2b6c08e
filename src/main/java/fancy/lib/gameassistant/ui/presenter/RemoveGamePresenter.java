/*
 * Backs the remove-games screen. loadApps runs a LoadBoostGamesTask whose listener asks the view
 * to show loading at start and passes the loaded list to showGames on completion. removeGames
 * copies the chosen set into a list and runs a RemoveGamesTask reporting to removeGamesListener.
 * Every entry point and callback checks for an attached view first, and onDetach clears listeners
 * and cancels both tasks.
 */
package fancy.lib.gameassistant.ui.presenter;

import android.content.Context;

import com.applovin.impl.sdk.ad.r_2;

import java.util.ArrayList;
import java.util.HashSet;

import contract.IRemoveGamePresenter;
import contract.RemoveGameView;
import app.core2.Logger;
import app.core2.TaskExecutor;
import app.evvator.LoadBoostGamesTask;
import app.evvator.RemoveGamesTask;

import fancy.lib.gameassistant.model.GameApp;

import presenter.BasePresenter;

public class RemoveGamePresenter extends BasePresenter<RemoveGameView> implements IRemoveGamePresenter {
    public static final Logger logger = Logger.getLogger(RemoveGamePresenter.class);
    public LoadBoostGamesTask loadAppsTask;
    public final LoadBoostGamesTask.LoadBoostGamesListener loadAppsListener = new LoadBoostGamesTask.LoadBoostGamesListener() {
        @Override
        public final void onLoadStart(String msg) {
            logger.debug("==> onLoadStart");
            // The view is read when the callback runs, not when the task started, so a detach in
            // between turns the callback into a no-op.
            RemoveGameView view = (RemoveGameView) RemoveGamePresenter.this.view;
            if (view == null) {
                return;
            }
            view.showLoading();
        }

        @Override
        public final void onLoadComplete(ArrayList<GameApp> apps) {
            logger.debug("==> onLoadComplete");
            RemoveGameView view = (RemoveGameView) RemoveGamePresenter.this.view;
            if (view == null) {
                return;
            }
            view.showGames(apps);
        }
    };
    public RemoveGamesTask removeGamesTask;
    public final r_2 removeGamesListener = new r_2(this);

    @Override
    public final void onDetach() {
        if (loadAppsTask != null) {
            loadAppsTask.listener = null;
            loadAppsTask.cancel(true);
            loadAppsTask = null;
        }
        if (removeGamesTask != null) {
            removeGamesTask.listener = null;
            removeGamesTask.cancel(true);
            removeGamesTask = null;
        }
    }

    @Override
    public final void loadApps() {
        RemoveGameView view = (RemoveGameView) this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        // Each call builds a new task and replaces the stored one.
        loadAppsTask = new LoadBoostGamesTask(context);
        loadAppsTask.listener = loadAppsListener;
        TaskExecutor.execute(loadAppsTask, new Void[0]);
    }

    @Override
    public final void removeGames(HashSet<GameApp> apps) {
        RemoveGameView view = (RemoveGameView) this.view;
        if (view == null) {
            return;
        }
        // A null or empty selection starts no task. For example, a selection of 2 games becomes a
        // list of 2 passed to the task.
        if (apps != null && !apps.isEmpty()) {
            Context context = view.getContext();
            // The task takes a list, so the set is copied. The order follows HashSet iteration,
            // not the order on screen.
            ArrayList gameApps = new ArrayList(apps);
            removeGamesTask = new RemoveGamesTask(context, gameApps);
            removeGamesTask.listener = removeGamesListener;
            TaskExecutor.execute(removeGamesTask, new Void[0]);
        }
    }
}
