/*
 * Styles an AlertDialog's buttons once the dialog is shown, which is when getButton can return
 * them. Every button gets mixed-case text, and the positive and negative buttons take their
 * colours from the builder. When the builder says the positive button should not dismiss, its
 * click handler is swapped for ButtonClickListener so the dialog stays open after the tap.
 */
package app.dialog;

import android.content.DialogInterface;
import android.widget.Button;

import android.app.AlertDialog;

import com.welvelix.common.ui.dialog.ThinkDialog;

public final class DialogShowButtonStyler implements DialogInterface.OnShowListener {
    public final ThinkDialog.ThinkDialogBuilder params;
    public final AlertDialog dialog;

    public DialogShowButtonStyler(ThinkDialog.ThinkDialogBuilder params, AlertDialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ThinkDialog.ThinkDialogBuilder params = this.params;
        AlertDialog dialog = this.dialog;

        // Changes Positive Button
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setAllCaps(false);
        if (params.useCustomPositiveColor) {
            int customPositiveColor = params.customPositiveColor;
            positiveButton.setTextColor(customPositiveColor);
        }
        if (!params.dismissOnPositive) {
            // Setting a listener directly on the button replaces the AlertDialog's own handler,
            // which would otherwise dismiss the dialog.
            positiveButton.setOnClickListener(new ButtonClickListener(params, dialogInterface));
        }

        // Changes Neutral Button
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setAllCaps(false);

        // Changes Negative Button
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setAllCaps(false);
        if (params.useCustomNegativeColor) {
            int customNegativeColor = params.customNegativeColor;
            negativeButton.setTextColor(customNegativeColor);
        } else {
            // The negative button always gets a colour: the custom one when enabled, otherwise the
            // builder's default.
            int defaultNegativeColor = params.defaultNegativeColor;
            negativeButton.setTextColor(defaultNegativeColor);
        }
    }
}
