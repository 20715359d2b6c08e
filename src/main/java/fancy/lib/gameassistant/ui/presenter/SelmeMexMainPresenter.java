/*
 * Loads boost games for the main game-boost screen and updates a game's new flag when the game
 * starts. loadApps runs a LoadBoostGamesTask whose completion forwards the list to view.showGames,
 * while the start callback only logs. onGameStarted runs an UpdateGameNewFlagTask for that game
 * with an AddGameCallback listener. onDetach clears both listeners and cancels both tasks.
 */
package fancy.lib.gameassistant.ui.presenter;

import contract.GameAssistantMainView;
import contract.IGameAssistantMainPresenter;
import app.core2.Logger;
import app.core2.TaskExecutor;
import app.logging.LogHelper;
import app.evvator.LoadBoostGamesTask;
import app.evvator.UpdateGameNewFlagTask;

import fancy.lib.gameassistant.model.GameApp;

import java.util.ArrayList;

import presenter.BasePresenter;

public class SelmeMexMainPresenter extends BasePresenter<GameAssistantMainView> implements IGameAssistantMainPresenter {
    public static final Logger logger = Logger.getLogger(SelmeMexMainPresenter.class);
    public LoadBoostGamesTask loadAppsTask;
    public final LoadBoostGamesTask.LoadBoostGamesListener loadAppsListener = new LoadBoostGamesTask.LoadBoostGamesListener() {
        @Override
        public final void onLoadStart(String msg) {
            // The start message is only logged; this screen has no loading indicator to show.
            LogHelper.debug("==> onLoadStart: ", msg, SelmeMexMainPresenter.logger);
        }

        @Override
        public final void onLoadComplete(ArrayList<GameApp> apps) {
            logger.debug("==> onLoadComplete");
            // The view is read at completion time, so a list that arrives after detach is dropped.
            GameAssistantMainView view = (GameAssistantMainView) SelmeMexMainPresenter.this.view;
            if (view == null) {
                return;
            }
            view.showGames(apps);
        }
    };
    /**
     * Holds the UpdateGameNewFlagTask started by onGameStarted, not a task that adds games.
     */
    public UpdateGameNewFlagTask addGameTask;
    public final AddGameCallback addGameListener = new AddGameCallback();

    @Override
    public final void onDetach() {
        if (loadAppsTask != null) {
            loadAppsTask.listener = null;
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
        GameAssistantMainView view = (GameAssistantMainView) this.view;
        if (view == null) {
            return;
        }
        // The main activity calls this on every onStart, and each call replaces the stored task.
        loadAppsTask = new LoadBoostGamesTask(view.getContext());
        loadAppsTask.listener = loadAppsListener;
        TaskExecutor.execute(loadAppsTask, new Void[0]);
    }

    @Override
    public final void onGameStarted(GameApp app) {
        GameAssistantMainView view = (GameAssistantMainView) this.view;
        if (view == null) {
            return;
        }
        // A later start replaces the reference, so onDetach cancels only the most recent flag
        // update.
        addGameTask = new UpdateGameNewFlagTask(view.getContext(), app);
        addGameTask.listener = addGameListener;
        TaskExecutor.execute(addGameTask, new Void[0]);
    }
}
