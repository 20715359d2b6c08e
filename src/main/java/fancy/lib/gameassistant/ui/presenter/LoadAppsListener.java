/*
 * Holds its AddGamePresenter; that presenter sets it as callback of each LoadAddableGamesTask.
 */
package fancy.lib.gameassistant.ui.presenter;

public final class LoadAppsListener {
    public final AddGamePresenter presenter;

    public LoadAppsListener(AddGamePresenter presenter) {
        this.presenter = presenter;
    }
}
