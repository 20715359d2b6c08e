/*
 * SelmeMexMainPresenter uses an instance as listener of each UpdateGameNewFlagTask.
 */
package fancy.lib.gameassistant.ui.presenter;

public final class AddGameCallback {
}
