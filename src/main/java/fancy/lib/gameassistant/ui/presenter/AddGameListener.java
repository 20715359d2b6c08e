/*
 * Holds the AddGamePresenter that builds it; that presenter sets it on each AddGameTask.
 */
package fancy.lib.gameassistant.ui.presenter;

public final class AddGameListener {
    public final AddGamePresenter presenter;

    public AddGameListener(AddGamePresenter presenter) {
        this.presenter = presenter;
    }
}
