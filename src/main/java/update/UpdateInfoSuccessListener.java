/*
 * Reacts to the AppUpdateInfo that Play returns from an update check and chooses how to update. It
 * logs a one-line summary, then tries the cases in order. An already downloaded update goes to
 * UpdateByGpController.onUpdateDownloaded, and no available update counts as failure. With the
 * foregroundUpdate flag it requests an immediate update if Play allows one; without it, it
 * requests a flexible update if allowed. Every failing path opens the store page for the app's own
 * package through the activity in UpdateContext. Failing paths include a missing or finishing
 * activity and a flow that fails to start.
 */
package update;

import android.app.Activity;

import app.core2.Logger;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;

public final class UpdateInfoSuccessListener implements OnSuccessListener {
    public final UpdateByGpController controller;
    public final boolean foregroundUpdate;
    public final UpdateContext activityHolder;

    public UpdateInfoSuccessListener(UpdateByGpController controller, boolean foregroundUpdate, UpdateContext activityHolder) {
        this.controller = controller;
        this.foregroundUpdate = foregroundUpdate;
        this.activityHolder = activityHolder;
    }

    @Override
    public final void onSuccess(Object obj) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
        Logger logger = UpdateByGpController.logger;
        StringBuilder logBuilder = new StringBuilder("CheckAvailableUpdate onSuccess, ");
        StringBuilder immediateBuilder = new StringBuilder("Immediate update allowed: ");
        appUpdateInfo.getClass();

        boolean success;
        // defaultOptions(1) asks about immediate updates and defaultOptions(0) about flexible
        // ones, matching the types that requestUpdate passes.
        boolean immediateAllowed = appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1));
        int installStatus = appUpdateInfo.installStatus();
        StringBuilder detailBuilder = immediateBuilder.append(immediateAllowed)
                .append(", Flexible update allowed: ")
                .append(appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0)))
                .append(", AvailableVersionCode: ")
                .append(appUpdateInfo.availableVersionCode())
                .append(", Current Version Code:")
                .append(UpdateConfig.getInstance().remoteConfigHelper.currentVersionCode)
                .append(", UpdateAvailability:");
        int updateAvailability = appUpdateInfo.updateAvailability();
        // Example message: "CheckAvailableUpdate onSuccess, Immediate update allowed: true,
        // Flexible update allowed: true, AvailableVersionCode: 120, Current Version Code:110,
        // UpdateAvailability:YES". Only availability 2 prints YES.
        logger.info(logBuilder.append(detailBuilder.append(updateAvailability == 2 ? "YES" : "NO").toString()).toString());
        UpdateByGpController updateController = controller;
        // activityRef must already be set on the controller; a cleared weak reference is treated
        // like a finishing activity.
        Activity activity = updateController.activityRef.get();
        if (activity == null || activity.isFinishing()) {
            logger.error("Check update info fail: activity is null or isFinishing.", null);
            success = false;
        } else {
            boolean isForeground = foregroundUpdate;
            // A download that has already finished is handled before the availability check, so it
            // is completed or prompted even when no newer update is reported.
            if (installStatus == 11) {
                logger.info("appUpdateInfo.installStatus() is DOWNLOADED, call onUpdateDownloaded");
                updateController.onUpdateDownloaded(activity, isForeground);
                success = true;
            } else if (updateAvailability != 2) {
                LogCallback.logMessage("No app update available, installStatus:", installStatus, logger);
                success = false;
            } else if (isForeground) {
                // Foreground requests never fall back to a flexible update; if an immediate one
                // isn't allowed, the store page opens.
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))) {
                    logger.info("Request immediate update");
                    success = updateController.requestUpdate(activity, appUpdateInfo, true);
                } else {
                    success = false;
                }
            } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))) {
                logger.info("Request flexible update");
                success = updateController.requestUpdate(activity, appUpdateInfo, false);
            } else {
                success = false;
            }
        }
        // The store page opens through UpdateContext's activity, not the weakly held one, so it
        // still runs when that reference has been cleared.
        if (!success) {
            UpdateConfig.logger.info("Update by GP unavailable, just go to the market");
            UpdateContext context = this.activityHolder;
            app.ui3.StoreUtils.openStorePage(context.activity, context.updateConfig.context.getPackageName(), "self", "update");
        } else {
            UpdateConfig.logger.info("Update by GP successfully");
        }
    }
}
