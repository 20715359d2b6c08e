/*
 * Click listener that asks the scan activity to check permissions and then clean.
 */
package mireria.listeners;

import android.view.View;

import fancy.lib.mireria.ui.activity.ScanJunkActivity;

import app.core2.Logger;

public final class ScanButtonClickListener implements View.OnClickListener {
    public final ScanJunkActivity activity;

    public ScanButtonClickListener(ScanJunkActivity scanJunkActivity) {
        this.activity = scanJunkActivity;
    }

    @Override
    public final void onClick(View view) {
        Logger logger = ScanJunkActivity.LOG;
        // The permission check and the cleaning itself both happen inside the activity.
        this.activity.checkPermissionThenClean();
    }
}
