/*
 * Click listener that finishes the held activity, cast to DemoLicenseUpgradeActivity when type is
 * 0 and to WidgetManualGuideActivity for any other value.
 */
package app.license2;

import android.app.Activity;
import android.view.View;

import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;
import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;

import fancy.lib.widget.activity.WidgetManualGuideActivity;

public final class DemoOrWidgetFinishListener implements View.OnClickListener {

    public final int type;
    public final PresentableBaseActivity activity;

    /**
     * Parameters come activity first, then type.
     */
    public DemoOrWidgetFinishListener(PresentableBaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int type = this.type;
        PresentableBaseActivity activity = this.activity;
        // If the activity is not of the class the type selects, the cast throws ClassCastException
        // on click before finish runs.
        switch (type) {
            case 0: {
                Activity finishActivity = (DemoLicenseUpgradeActivity) activity;
                finishActivity.finish();
                break;
            }
            default: {
                Activity finishActivity = (WidgetManualGuideActivity) activity;
                finishActivity.finish();
                break;
            }
        }
    }
}
