/*
 * Starts the update automatically when the dialog appears. On show it reads the LatestVersionInfo
 * stored under versionInfo in the UpdateDialog's arguments. If autoInstall is set, it clicks the
 * positive button, which runs the click listener that onCreateDialog attached to it.
 */
package update;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.welvelix.common.appupdate.model.LatestVersionInfo;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final UpdateDialog dialog;

    public DialogShowListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        LatestVersionInfo versionInfo;
        UpdateDialog dialog = this.dialog;
        Bundle bundle = dialog.getArguments();
        if (bundle != null && (versionInfo = (LatestVersionInfo) bundle.getParcelable("versionInfo")) != null && versionInfo.autoInstall) {
            View view = dialog.positiveButton;
            // positiveButton is assigned only when onCreateDialog found version info, so it can be
            // null here.
            if (view != null) {
                view.performClick();
            }
        }
    }
}
