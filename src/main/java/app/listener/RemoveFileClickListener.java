/*
 * On a dialog button, refreshes the selection of the adapter row stored in the toggle dialog,
 * inside the scan activity that hosts it.
 */
package app.listener;

import android.content.DialogInterface;

import fancy.lib.elvifen.ui.activity.ScanElviFenActivity;

public final class RemoveFileClickListener implements  DialogInterface.OnClickListener {
    public final ScanElviFenActivity.ToggleSelectDialog fragment;

    public RemoveFileClickListener(ScanElviFenActivity.ToggleSelectDialog fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The fragment must still be attached, or getActivity returns null and the next line
        // throws.
        final ScanElviFenActivity activity = (ScanElviFenActivity) this.fragment.getActivity();
        activity.adapter.refreshSelection(this.fragment.adapterPosition);
    }
}
