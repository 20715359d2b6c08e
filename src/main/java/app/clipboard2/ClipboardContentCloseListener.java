/*
 * Click listener that closes the clipboard content screen by finishing the
 * ClipboardManagerContentActivity it was built with; it keeps no other state.
 */
package app.clipboard2;

import android.view.View;

import fancy.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;

public final class ClipboardContentCloseListener implements View.OnClickListener {
    public final ClipboardManagerContentActivity activity;

    public ClipboardContentCloseListener(ClipboardManagerContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
