package contract;

import fancy.lib.gameassistant.model.GameApp;

import presenter.Presenter;

/**
 * Presenter of the add-game screen.
 */
public interface IAddGamePresenter extends Presenter {
    void loadApps();

    /**
     * Adds one app to the game boost list.
     */
    void addGame(GameApp app);
}
