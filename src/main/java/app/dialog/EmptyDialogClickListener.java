/*
 * Dialog click listener whose onClick ignores both the dialog and the button index.
 */
package app.dialog;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
