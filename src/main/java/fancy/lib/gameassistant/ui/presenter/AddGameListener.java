package fancy.lib.gameassistant.ui.presenter;

/**
 * Listener for the add-game task.
 */
public final class AddGameListener {
}
