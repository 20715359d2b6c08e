package update;

import com.google.android.gms.tasks.OnFailureListener;

import app.ui3.StoreUtils;

/**
 * The Play update info could not be had (no store on the device, no network...): the user is
 * sent to the store page instead, as when no in-app update is possible.
 */
public final class UpdateInfoFailureListener implements OnFailureListener {
    public final UpdateContext context;

    public UpdateInfoFailureListener(UpdateContext context) {
        this.context = context;
    }

    @Override
    public final void onFailure(Exception e) {
        UpdateByGpController.logger.error("Check update info failed", e);
        StoreUtils.openStorePage(context.activity, context.updateConfig.context.getPackageName(), "self", "update");
    }
}
