/*
 * Star-rating dialog that, on any pick, stores a flag so the prompt is never shown again. It then
 * sends five-star raters to this app's store page and everyone else to the feedback flow, logging
 * an analytics event for each branch. It also logs an event every time the dialog starts.
 */
package app.ratedialog;

import android.content.Context;
import android.content.SharedPreferences;

import analytics.Analytics;
import app.common.ThreadUtils;
import app.ui3.StoreUtils;
import com.welvelix.common.ui.dialog.BaseRateStarsDialog;
import io.bidmachine.R;

public class RateDialogFragment extends BaseRateStarsDialog {

    @Override
    public final String getAppName() {
        return getString(R.string.app_name);
    }

    @Override
    public void onRatingSelected(int rating) {
        Context activity = getActivity();
        // rate_never_show is written before the branch, so it is set for every rating, low or
        // high.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("main", 0);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putBoolean("rate_never_show", true);
            editor.apply();
        }

        // Only 5 or more counts as a top rating. A rating of 4, for example, goes to the feedback
        // flow.
        if (rating >= 5) {
            StoreUtils.openStorePage(activity, activity.getPackageName(), null, null);
            Analytics.getInstance()
                    .logEvent("click_rate_stars_5", null);
        } else {
            ThreadUtils.sendFeedback(getActivity());
            Analytics.getInstance()
                    .logEvent("click_rate_stars_not_5", null);
        }
    }

    @Override
    public final void onStart() {
        // onStart can run more than once for the same fragment, so shown_rate_stars may be logged
        // several times for one dialog.
        super.onStart();
        Analytics.getInstance()
                .logEvent("shown_rate_stars", null);
    }
}
