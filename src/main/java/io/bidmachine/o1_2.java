package io.bidmachine;

import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import fancy.lib.clipboardmanager.ui.activity.ClipboardManagerSettingsActivity;

/**
 * The app's merged lambda (not BidMachine code): the clipboard manager's settings title-bar
 * button opens the clipboard settings screen.
 */
public final class o1_2 implements TitleBar.ButtonClickListener {
    public final Object target;

    public o1_2(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The target must be the clipboard manager screen; any other object makes this cast throw
        // ClassCastException on the click.
        ClipboardManagerActivity activity = (ClipboardManagerActivity) target;
        activity.startActivity(new Intent(activity, ClipboardManagerSettingsActivity.class));
    }
}
