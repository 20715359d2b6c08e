/*
 * Confirm button of the exit-scan dialog: finishes the antivirus main screen that hosts the
 * dialog.
 */
package app.briribex;

import android.content.DialogInterface;

import fancy.lib.antivirus.ui.activity.AntivirusMainActivity;

public final class FinishDialogListener implements DialogInterface.OnClickListener {
    public final AntivirusMainActivity.ConfirmExitScanDialog owner;

    /**
     * onClick casts getActivity without a null check, so the dialog must still be attached when
     * the button is pressed.
     */
    public FinishDialogListener(AntivirusMainActivity.ConfirmExitScanDialog confirmExitScanDialog) {
        this.owner = confirmExitScanDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ((AntivirusMainActivity)this.owner.getActivity()).finish();
    }
}
