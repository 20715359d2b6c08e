/*
 * Forwards a list item tap to the builder's item listener with the dialog and the tapped position,
 * then dismisses the dialog. If no item listener is set, the tap is ignored and the dialog stays
 * open.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import android.app.AlertDialog;

import com.welvelix.common.ui.dialog.ThinkDialog;

public final class ItemClickDismissListener implements AdapterView.OnItemClickListener {
    public final ThinkDialog.ThinkDialogBuilder params;
    public final Dialog dialog;

    public ItemClickDismissListener(ThinkDialog.ThinkDialogBuilder params, AlertDialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int which, long id) {
        DialogInterface.OnClickListener itemClickListener = params.itemClickListener;
        if (itemClickListener != null) {
            itemClickListener.onClick(dialog, which);
            dialog.dismiss();
        }
    }
}
