/*
 * Dialog button listener for the clear confirmation dialog. On click it casts the dialog's host
 * activity to ClipboardManagerActivity and asks its presenter to refresh the list, so the dialog
 * must be hosted by that activity type.
 */
package app.clipboard2;

import android.content.DialogInterface;

import fancy.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;

public final class ClipboardDialogOkListener implements DialogInterface.OnClickListener {
    public final ClipboardManagerActivity.ConfirmClearDialog dialog;

    public ClipboardDialogOkListener(ClipboardManagerActivity.ConfirmClearDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((ClipboardManagerActivity)this.dialog.getActivity()).presenterDelegate.getPresenter().refreshList();
    }
}
