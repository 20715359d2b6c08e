/*
 * Click listener that finishes the activity it holds, after casting it to the concrete activity
 * class that type selects.
 */
package app.license2;

import android.app.Activity;
import android.view.View;

import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;
import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;

import fancy.lib.mireria.ui.activity.MireRiaDeveloperActivity;

/**
 * type 0 expects a DemoLicenseUpgradeActivity; any other value expects a
 * MireRiaDeveloperActivity. A mismatch throws ClassCastException on click.
 */
public final class DemoOrJunkFinishListener implements View.OnClickListener {

    public final int type;
    public final PresentableBaseActivity activity;

    /**
     * Arguments come as activity then type, the reverse of the field order.
     */
    public DemoOrJunkFinishListener(PresentableBaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int type = this.type;
        PresentableBaseActivity activity = this.activity;
        // Only 0 is matched; every other value, negative ones included, takes the default branch.
        switch (type) {
            case 0: {
                Activity finishActivity = (DemoLicenseUpgradeActivity) activity;
                // finish is only reached when the cast succeeds, so a mismatched activity stays
                // open.
                finishActivity.finish();
                break;
            }
            default: {
                Activity finishActivity = (MireRiaDeveloperActivity) activity;
                finishActivity.finish();
                break;
            }
        }
    }
}
