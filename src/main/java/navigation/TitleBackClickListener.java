package navigation;

import android.view.View;

import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;

import fancy.lib.mireria.ui.activity.ScanJunkActivity;

/**
 * Title bar back button handler; kind picks the screen. Kind 0: the demo upgrade screen is closed;
 * kind 2: the junk scan screen is closed.
 */
public final class TitleBackClickListener implements View.OnClickListener {
    /**
     * Must be of the activity type that kind selects, or onClick throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    public TitleBackClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((DemoLicenseUpgradeActivity) target).finish();
                break;
            case 2:
            // Every kind other than 0, not only 2, casts target to ScanJunkActivity.
            default:
                ((ScanJunkActivity) target).finish();
                break;
        }
    }
}
