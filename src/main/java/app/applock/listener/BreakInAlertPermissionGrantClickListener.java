/*
 * Handles the grant button on the break-in alert permission guide. If every camera permission is
 * already held, the guide completes at once. Otherwise the permissions are requested, and the
 * guide completes only when the result reports them granted.
 */
package app.applock.listener;

import android.view.View;

import app.permission.PermissionRequester;
import fancy.lib.applock.ui.activity.BreakInAlertPermissionGuideActivity;

public final class BreakInAlertPermissionGrantClickListener implements View.OnClickListener {
    public final BreakInAlertPermissionGuideActivity activity;

    public BreakInAlertPermissionGrantClickListener(BreakInAlertPermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BreakInAlertPermissionGuideActivity activity = this.activity;
        PermissionRequester permissionRequester = activity.permissionRequester;
        String[] cameraPermissions = activity.cameraPermissions;
        if (!permissionRequester.hasAllPermissions(cameraPermissions)) {
            activity.permissionRequester.requestPermissions(cameraPermissions, new PermissionRequester.PermissionResultListener() {
                @Override
                public final void onPermissionResult(boolean granted) {
                    // A denied result leaves the guide open with nothing done.
                    if (granted) {
                        BreakInAlertPermissionGuideActivity.completeGuide(BreakInAlertPermissionGrantClickListener.this.activity);
                    }
                }
            }, true, false);
            // The flag is set right after the request starts and before the result arrives. The
            // activity's own code decides what the flag does at its next stop.
            activity.passLockForNextStop = true;
            return;
        }
        BreakInAlertPermissionGuideActivity.completeGuide(activity);
    }
}
