/*
 * Dialog button handler whose onClick body is empty, so the click adds no action.
 */
package antivirus.dialog;

import android.content.DialogInterface;

public final class NoOpClickListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
