/*
 * Keeps the remove button in step with the adapter's selection: after each selection change the
 * button is enabled only when selectedApps holds at least one app.
 */
package selmemex;

import android.widget.Button;

import app.selection.SelectableAdapter;

import fancy.lib.gameassistant.ui.activity.RemoveGameActivity;

public final class RemoveGameSelectionListener implements SelectableAdapter.SelectionListener {

    public final fancy.lib.gameassistant.ui.activity.RemoveGameActivity activity;
    public final Button button;

    public RemoveGameSelectionListener(fancy.lib.gameassistant.ui.activity.RemoveGameActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onSelectionChanged() {
        fancy.lib.gameassistant.ui.activity.RemoveGameActivity activity = this.activity;
        boolean selected = activity.adapter.selectedApps.isEmpty() == false;
        button.setEnabled(selected);
    }
}
