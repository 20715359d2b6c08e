/*
 * An instance is kept by RemoveGameActivity and passed to its adapter as listener4.
 */
package fancy.lib.gameassistant.ui.activity;

public final class RemoveGameSelectionListener {
}
