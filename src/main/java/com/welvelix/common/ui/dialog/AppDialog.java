package com.welvelix.common.ui.dialog;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import app.dialog.DialogShowButtonStyler;

/**
 * A plain alert dialog (title, message, custom view, up to three buttons) made by its Builder,
 * which takes the same values as ThinkDialogBuilder.
 */
public class AppDialog extends AlertDialog {

    public AppDialog(Context context) {
        super(context);
    }

    public static class Builder extends ThDialog.ThinkDialogBuilder {
        public Builder(Context context) {
            super(context);
        }

        /**
         * Subclasses return their own dialog type here; create() fills whatever it returns.
         */
        protected AppDialog newDialog() {
            return new AppDialog(context);
        }

        @Override
        public AppDialog create() {
            // Must run first: it copies customView into contentView and positiveButtonListener
            // into positiveClickListener, which the steps below read.
            normalize();
            AppDialog dialog = newDialog();
            if (title != null && titleVisibility == android.view.View.VISIBLE) {
                dialog.setTitle(title);
            }
            if (message != null) {
                // The sub-message follows after a blank line: "A" with "B" gives "A\n\nB".
                dialog.setMessage(subMessage != null ? message + "\n\n" + subMessage : message);
            }
            if (contentView != null) {
                // A view can have only one parent; detaching it lets the same view go into a
                // rebuilt dialog.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                dialog.setView(contentView);
            }
            if (positiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveClickListener);
            }
            if (negativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negativeButtonListener);
            }
            if (extraButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, extraButtonText, extraButtonListener);
            }
            dialog.setCancelable(cancelable);
            // Colours the buttons when shown, from the colour fields normalize() settled.
            dialog.setOnShowListener(new DialogShowButtonStyler(this, dialog));
            return dialog;
        }
    }
}
