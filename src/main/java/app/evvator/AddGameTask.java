/*
 * Adds one game through the manager and tells the add-game screen when that succeeds. The caller
 * sets the manager, listener and game fields before running. doWork returns the manager's addGame
 * result, or false when no game is set. onResult treats that as a Boolean and notifies the view
 * only on true.
 */
package app.evvator;

import contract.AddGameView;
import app.zalmenia.ZalmeNiaManager;
import app.task.TrackedAsyncTask;
import fancy.lib.gameassistant.model.GameApp;
import fancy.lib.gameassistant.ui.presenter.AddGamePresenter;
import fancy.lib.gameassistant.ui.presenter.AddGameListener;

public final class AddGameTask extends TrackedAsyncTask {
    public ZalmeNiaManager manager;
    public AddGameListener listener;
    public GameApp game;

    @Override
    public final void onTaskStart() {
    }

    @Override
    public final Object doWork(Object[] params) {
        if (game != null) {
            // addGame must return a Boolean, because onResult casts its argument to Boolean.
            return manager.addGame(game);
        }
        return Boolean.FALSE;
    }

    @Override
    public final void onResult(Object o) {
        if ((Boolean) o) {
            if (listener != null) {
                AddGamePresenter presenter = listener.presenter;
                GameApp game = this.game;
                AddGameView view = (AddGameView) presenter.view;
                // If the presenter has no view, the result is dropped without notifying anyone.
                if (view == null) return;
                view.onGameAdded(game);
            }
        }
    }
}
