/*
 * Declares an empty class whose instance the presenter hands to EditClipTask as its callback.
 */
package fancy.lib.clipboardmanager.ui.presenter;

public final class UpdateListenerStub {
}
