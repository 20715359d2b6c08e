/*
 * Once the version-code dialog is shown, replaces its positive button's click handler with a
 * VersionCodeClickListener built from the same dialog, text field and fragment.
 */
package app.devtools.listeners;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import fancy.lib.main.ui.activity.developer.MiscInfoDebugActivity;

public final class DebugEditDialogShowListener implements DialogInterface.OnShowListener {

    public final MiscInfoDebugActivity.UpdateVersionCodeDialogFragment owner;
    public final AlertDialog dialog;
    public final MaterialEditText editText;

    public DebugEditDialogShowListener(AlertDialog alertDialog,
                                       MaterialEditText editText, MiscInfoDebugActivity.UpdateVersionCodeDialogFragment owner) {
        this.owner = owner;
        this.dialog = alertDialog;
        this.editText = editText;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = this.dialog;
        View.OnClickListener listener = new VersionCodeClickListener(alertDialog,
                this.editText, this.owner);
        // Button -1 is the positive button. Setting the listener after show replaces the dialog's
        // default handler, so the dialog closes only when the new listener dismisses it.
        alertDialog.getButton(-1).setOnClickListener(listener);
    }
}
