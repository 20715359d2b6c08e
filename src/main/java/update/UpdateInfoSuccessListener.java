package update;

import android.app.Activity;

import app.core2.Logger;
import app.update.a_2;
import app.update.c_2;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Handles the update info result and picks immediate, flexible or no update; whenever none is
 * started it opens the store page instead.
 */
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
        a_2 appUpdateInfo = (a_2) obj;
        Logger logger = UpdateByGpController.logger;
        StringBuilder logBuilder = new StringBuilder("CheckAvailableUpdate onSuccess, ");
        StringBuilder immediateBuilder = new StringBuilder("Immediate update allowed: ");
        appUpdateInfo.getClass();

        boolean success;
        // Type 1 is immediate and type 0 is flexible; a non-null result means that type is
        // allowed.
        boolean immediateAllowed = appUpdateInfo.a(c_2.c(1)) != null;
        int installStatus = appUpdateInfo.c;
        StringBuilder detailBuilder = immediateBuilder.append(immediateAllowed)
                .append(", Flexible update allowed: ")
                .append(appUpdateInfo.a(c_2.c(0)) != null)
                .append(", AvailableVersionCode: ")
                .append(appUpdateInfo.a)
                .append(", Current Version Code:")
                .append(UpdateConfig.getInstance().settings.versionCode)
                .append(", UpdateAvailability:");
        int updateAvailability = appUpdateInfo.b;
        // updateAvailability 2 means an update is available; every other value logs as NO.
        logger.info(logBuilder.append(detailBuilder.append(updateAvailability == 2 ? "YES" : "NO").toString()).toString());
        UpdateByGpController updateController = controller;
        Activity activity = updateController.activityRef.get();
        // The controller holds the activity weakly, so it may already be gone when the result
        // arrives.
        if (activity == null || activity.isFinishing()) {
            logger.error("Check update info fail: activity is null or isFinishing.", null);
            success = false;
        } else {
            boolean isForeground = foregroundUpdate;
            // Install status 11 is an already downloaded update; it is finished without checking
            // availability again.
            if (installStatus == 11) {
                logger.info("appUpdateInfo.installStatus() is DOWNLOADED, call onUpdateDownloaded");
                updateController.onUpdateDownloaded(activity, isForeground);
                success = true;
            } else if (updateAvailability != 2) {
                LogCallback.logMessage("No app update available, installStatus:", installStatus, logger);
                success = false;
            } else if (isForeground) {
                if (appUpdateInfo.a(c_2.c(1)) != null) {
                    logger.info("Request immediate update");
                    success = updateController.requestUpdate(activity, appUpdateInfo, true);
                } else {
                    success = false;
                }
            } else if (appUpdateInfo.a(c_2.c(0)) != null) {
                logger.info("Request flexible update");
                success = updateController.requestUpdate(activity, appUpdateInfo, false);
            } else {
                success = false;
            }
        }
        // Every false outcome, including a missing activity, sends the user to the store page.
        if (!success) {
            UpdateConfig.logger.info("Update by GP unavailable, just go to the market");
            UpdateContext context = this.activityHolder;
            // Opens the market through activityHolder's activity, which may still be present when
            // the controller's weak reference is cleared.
            ui3.MarketUtils.openMarket(context.activity, context.updateConfig.appContext.getPackageName(), "self", "update");
        } else {
            UpdateConfig.logger.info("Update by GP successfully");
        }
    }
}
