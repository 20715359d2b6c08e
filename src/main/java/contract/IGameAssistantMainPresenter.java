package contract;

import fancy.lib.gameassistant.model.GameApp;

import presenter.Presenter;

/**
 * Presenter of the game booster main screen: loads the boost list and clears a game's new mark
 * when it is started.
 */
public interface IGameAssistantMainPresenter extends Presenter {
    void loadApps();

    /**
     * Clears the game's new mark once the game is started.
     */
    void onGameStarted(GameApp app);
}
