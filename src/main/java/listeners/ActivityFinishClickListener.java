/*
 * Click listener that finishes the activity it was built with, after casting it to the concrete
 * type that the index selects.
 */
package listeners;

import android.view.View;

import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

import fancy.lib.common.ui.activity.SuggestUpgradePremiumActivity;
import fancy.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;

public final class ActivityFinishClickListener implements View.OnClickListener {

    // 0 finishes a SuggestUpgradePremiumActivity, any other value a NetworkTrafficMainActivity
    public final int index;

    public final PresentableBaseActivity activity;

    public ActivityFinishClickListener(PresentableBaseActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        PresentableBaseActivity _activity = this.activity;
        // The cast must agree with the index. A listener built with 0 around an activity that is
        // not a SuggestUpgradePremiumActivity throws ClassCastException on click. So does one
        // built with any other index around an activity that is not a NetworkTrafficMainActivity.
        switch (index) {
            case 0:
                SuggestUpgradePremiumActivity activity = (SuggestUpgradePremiumActivity)_activity;
                activity.finish();
                break;
            default:
                NetworkTrafficMainActivity trafficActivity = (NetworkTrafficMainActivity)_activity;
                trafficActivity.finish();
                break;
        }
    }
}
