/*
 * Passes taps on a dialog's positive button to the builder's positive listener with
 * BUTTON_POSITIVE, without dismissing the dialog itself; nothing happens when no listener is set.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.welvelix.common.ui.dialog.ThinkDialog;

public final class ButtonClickListener implements View.OnClickListener {
    public final ThinkDialog.ThinkDialogBuilder params;
    public final DialogInterface dialogInterface;

    public ButtonClickListener(ThinkDialog.ThinkDialogBuilder params, DialogInterface dialogInterface) {
        this.params = params;
        this.dialogInterface = dialogInterface;
    }

    @Override
    public final void onClick(View v) {
        final DialogInterface.OnClickListener positiveClickListener
                = params.positiveClickListener;
        if (positiveClickListener != null)
            positiveClickListener.onClick(dialogInterface, DialogInterface.BUTTON_POSITIVE);
    }
}
