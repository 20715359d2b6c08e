/*
 * Turns real-time monitoring off by writing false to "is_realtime_monitor_enabled" in the
 * "antivirus" preferences when its dialog button is clicked.
 */
package antivirus.dialog;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class DisableRealtimeClickListener implements android.content.DialogInterface.OnClickListener {
    public final AntivirusConfirmDialog dialog;

    public DisableRealtimeClickListener(AntivirusConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = this.dialog.getContext().getSharedPreferences("antivirus", 0);
        SharedPreferences.Editor editor = null;
        if (sharedPreferences != null) {
            editor = sharedPreferences.edit();
        }
        if (editor != null) {
            editor.putBoolean("is_realtime_monitor_enabled", false);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
        }
    }
}
