/*
 * Installs the submit handler on the password dialog once it is shown. The dialog's button exists
 * only after showing, so it is looked up here. Replacing the button's own click handling means a
 * wrong password keeps the dialog open instead of letting the dialog close itself.
 */
package app.main.listener;

import android.content.DialogInterface;

import android.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import fancy.lib.main.ui.activity.AboutActivity;

public final class PasswordDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public final MaterialEditText editText;

    public final AboutActivity.InputDialogFragment fragment;

    public PasswordDialogShowListener(AlertDialog alertDialog, MaterialEditText materialEditText, AboutActivity.InputDialogFragment inputDialogFragment) {
        this.fragment = inputDialogFragment;
        this.dialog = alertDialog;
        this.editText = materialEditText;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        this.dialog.getButton(-1).setOnClickListener(new PasswordSubmitListener(this.dialog, this.editText, this.fragment));
    }
}
