package com.facebook.internal;

import app.selection.SelectableAdapter;

import fancy.lib.elvifen.ui.activity.ScanElviFenActivity;

/**
 * The app's selection listener of the big files list (filed under this package): a changed
 * selection updates the delete button.
 */
public final class f_2 implements SelectableAdapter.SelectionListener {
    public final ScanElviFenActivity activity;

    public f_2(ScanElviFenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged() {
        // Called on every selection change, so the button is updated each time the selection
        // changes.
        activity.updateDeleteButton();
    }
}
