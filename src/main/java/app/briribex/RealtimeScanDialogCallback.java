/*
 * Reacts to a choice in an action popup on the realtime virus detected screen by showing a confirm
 * dialog for turning off realtime scanning.
 */
package app.briribex;

import fancy.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;

import app.ui3.ActionPopup;
import antivirus.dialog.AntivirusConfirmDialog;

public final class RealtimeScanDialogCallback implements ActionPopup.ActionListener {
    private final RealtimeVirusDetectedActivity activity;

    public RealtimeScanDialogCallback(RealtimeVirusDetectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(ActionPopup.ActionItem actionItem) {
        // Only item id 1 opens the dialog; any other id is ignored.
        if (actionItem.itemId == 1) {
            new AntivirusConfirmDialog().showSafely(this.activity,
                    "ConfirmDisableRealtimeScanDialogFragment");
        }
    }
}
