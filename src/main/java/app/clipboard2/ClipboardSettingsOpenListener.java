/*
 * Title bar button listener on the clipboard content screen that opens
 * ClipboardManagerSettingsActivity with an explicit Intent. The held activity serves both as the
 * Intent's context and as the caller of startActivity.
 */
package app.clipboard2;

import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;
import fancy.lib.clipboardmanager.ui.activity.ClipboardManagerSettingsActivity;

public final class ClipboardSettingsOpenListener implements TitleBar.ButtonClickListener {
    public final ClipboardManagerContentActivity activity;

    public ClipboardSettingsOpenListener(ClipboardManagerContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(View v) {
        this.activity.startActivity(new Intent(this.activity, ClipboardManagerSettingsActivity.class));
    }
}
