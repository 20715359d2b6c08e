/*
 * Click listener that closes the clipboard settings screen by finishing the
 * ClipboardManagerSettingsActivity passed to the constructor; it holds no state beyond that
 * reference.
 */
package app.clipboard2;

import android.view.View;

import fancy.lib.clipboardmanager.ui.activity.ClipboardManagerSettingsActivity;

public final class ClipboardSettingsCloseListener implements View.OnClickListener {
    public final ClipboardManagerSettingsActivity activity;

    public ClipboardSettingsCloseListener(ClipboardManagerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
