package com.unity3d.services.core.webview;

import android.os.Bundle;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.gameassistant.ui.activity.SelmeMexMainActivity;

/**
 * The app's merged lambda (not Unity code): the game booster's "create shortcut" title-bar button
 * opens the shortcut suggestion dialog (not from a back press, so cancelling keeps the screen).
 */
public final class c_2 implements TitleBar.ButtonClickListener {
    public final SelmeMexMainActivity activity;

    public c_2(SelmeMexMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SelmeMexMainActivity.SuggestCreateGameShortcutDialogFragment dialog = new SelmeMexMainActivity.SuggestCreateGameShortcutDialogFragment();
        Bundle args = new Bundle();
        // false keeps the screen open when the dialog is cancelled.
        args.putBoolean("should_cancel_finish", false);
        dialog.setArguments(args);
        // The tag names this dialog among the activity's fragments.
        dialog.showSafely(activity, "SuggestCreateGameShortcutDialogFragment");
    }
}
