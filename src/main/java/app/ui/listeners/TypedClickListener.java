/*
 * Serves three targets from one class, with type choosing the action. Type 0 finishes a
 * CysaRelActivity and type 1 finishes a BatteryInfoMainActivity. Any other value treats target as
 * a GrantAllFilesAccessDialogFragment: it launches permission handler 15, records an ad load start
 * time, sets pendingCleanOnStart, and dismisses the dialog. target is typed Object, so a
 * mismatched type fails at the cast.
 */
package app.ui.listeners;

import android.view.View;

import fancy.lib.cysarel.ui.activity.CysaRelActivity;
import fancy.lib.batteryinfo.ui.activity.BatteryInfoMainActivity;
import fancy.lib.mireria.ui.activity.ScanJunkActivity;

import ads3.AdMediationManager;

import app.core3.FeatureToggles;

import app.permission2.PermissionManager;

// The type selects which target's click action runs.
public final class TypedClickListener implements View.OnClickListener {
    public final Object target;
    /**
     * Fixed at construction, so each listener instance always runs the same branch.
     */
    public final int type;

    public TypedClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                CysaRelActivity cysaRelActivity = (CysaRelActivity) target;
                cysaRelActivity.finish();
                break;
            case 1:
                BatteryInfoMainActivity batteryInfoMainActivity = (BatteryInfoMainActivity) target;
                batteryInfoMainActivity.finish();
                break;
            default:
                ScanJunkActivity.GrantAllFilesAccessDialogFragment grantAllFilesAccessDialogFragment = (ScanJunkActivity.GrantAllFilesAccessDialogFragment) target;
                ScanJunkActivity scanJunkActivity = (ScanJunkActivity) grantAllFilesAccessDialogFragment.getActivity();
                // A fragment no longer attached to an activity returns null, and the click then
                // does nothing.
                if (scanJunkActivity != null) {
                    // Caches handler 15 in a static field, so only the first click resolves it and
                    // later clicks reuse it.
                    if (FeatureToggles.featureFifteen == null) {
                        FeatureToggles.featureFifteen = PermissionManager.resolveImpl().getHandler(15);
                    }
                    FeatureToggles.featureFifteen.launch(scanJunkActivity);
                    AdMediationManager.getInstance().getClass();
                    AdMediationManager.markLoadStartTime();
                    // The flag is set on the activity only after the permission screen has been
                    // launched.
                    scanJunkActivity.pendingCleanOnStart = true;
                    // The dialog is dismissed last, passing the activity it was attached to.
                    grantAllFilesAccessDialogFragment.dismissSafely(scanJunkActivity);
                    break;
                } else {
                    return;
                }
        }
    }
}
