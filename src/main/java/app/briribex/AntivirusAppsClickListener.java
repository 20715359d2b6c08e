/*
 * Handles two clicks chosen by the integer action. Action 0 shows the add-to-ignore confirmation
 * dialog over the antivirus apps screen. Any other action is the update dialog's skip button: when
 * an update is known and its version may be skipped, that version code is saved as skipped. The
 * dialog is dismissed either way.
 */
package app.briribex;

import android.content.Context;
import android.view.View;

import fancy.lib.antivirus.ui.activity.AntivirusAppsActivity;

import app.core2.Logger;
import update.UpdateConfig;
import update.UpdateDialog;

public final class AntivirusAppsClickListener implements View.OnClickListener {
    private final int action;
    private final Object target;

    public AntivirusAppsClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                AntivirusAppsActivity antivirusAppsActivity = (AntivirusAppsActivity) target;
                Logger logger = AntivirusAppsActivity.LOG5;
                (new AntivirusAppsActivity.AddIgnoreDialog()).showSafely(antivirusAppsActivity,
                        "AddToIgnoreConfirmDialogFragment");
                return;
            default:
                UpdateDialog updateDialog = (UpdateDialog) target;
                UpdateConfig updateController = UpdateConfig.getInstance();
                Logger updateLogger = UpdateConfig.logger;
                updateLogger.info("User clicked skip button");
                // With no update pending, nothing is stored and control goes straight to dismiss.
                if (updateController.hasUpdate()) {
                    if (updateDialog.getActivity() == null) {
                        updateLogger.error("dialogFragment or activity is null", null);
                    } else {
                        Context applicationContext = updateDialog.getActivity().getApplicationContext();
                        if (updateController.isSkipAllowed()) {
                            updateLogger.info("Version is skippable, reset update info and delete downloaded file");
                            // The write uses the application context taken from the dialog's
                            // activity, which is why it sits behind the null check on getActivity
                            // above.
                            updateController.configStore.setLong(applicationContext, "SkippedLatestVersionCode", updateController.latestVersionInfo.versionCode);
                        } else {
                            updateLogger.info("Version is not skippable, do nothing");
                        }
                    }
                }
                // Reached on every path, including a missing activity and a version that cannot be
                // skipped.
                updateDialog.dismiss();
                return;
        }
    }
}
