/*
 * Finishes the SuggestOneSaleActivity that hosts the exit dialog when any of the dialog's buttons
 * is clicked, whatever the which value is.
 */
package app.main.listener;

import android.content.DialogInterface;

import fancy.lib.main.ui.activity.SuggestOneSaleActivity;

public final class SuggestOneSaleDialogListener implements DialogInterface.OnClickListener {
    public final SuggestOneSaleActivity.ExitDialogFragment fragment;

    public SuggestOneSaleDialogListener(SuggestOneSaleActivity.ExitDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        ((SuggestOneSaleActivity) this.fragment.getActivity()).finish();
    }
}
