/*
 * Dialog button listener for the clip content edit dialog that dismisses it through dismissSafely,
 * passing the dialog's own current activity. The clicked button and DialogInterface arguments are
 * ignored.
 */
package app.clipboard2;

import android.content.DialogInterface;

import fancy.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;

public final class ClipboardDialogCancelListener implements DialogInterface.OnClickListener {
    public final ClipboardManagerActivity.EditClipContentDialog dialog;

    public ClipboardDialogCancelListener(ClipboardManagerActivity.EditClipContentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ClipboardManagerActivity.EditClipContentDialog p = this.dialog;
        p.dismissSafely(p.getActivity());
    }
}
