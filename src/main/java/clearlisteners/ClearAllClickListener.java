package clearlisteners;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;

/**
 * The clipboard manager's "clear all" title-bar button: asks for confirmation before the whole
 * history is deleted.
 */
public final class ClearAllClickListener implements TitleBar.ButtonClickListener {
    public final ClipboardManagerActivity activity;

    public ClearAllClickListener(ClipboardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is deleted here. The dialog, shown under the tag ConfirmClearDialog, takes the
        // confirmation.
        new ClipboardManagerActivity.ConfirmClearDialog().showSafely(activity, "ConfirmClearDialog");
    }
}
