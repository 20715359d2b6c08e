package contract;

import fancy.lib.gameassistant.model.GameApp;

import java.util.HashSet;

import presenter.Presenter;

/**
 * Presenter of the remove-games screen.
 */
public interface IRemoveGamePresenter extends Presenter {
    void loadApps();

    /**
     * Takes the given games out of the boost list.
     */
    void removeGames(HashSet<GameApp> apps);
}
