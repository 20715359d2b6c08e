/*
 * Stores the home-feature replace interval chosen in a debug dialog and turns the override on. The
 * button index picks a duration in milliseconds, which is written under
 * home_feature_debug_replace_time_interval in the main preferences. Afterwards the enabled flag is
 * set and the hosting developer activity refreshes its items.
 */
package app.devtools.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import fancy.lib.main.ui.activity.developer.DynamicHomeFeaturesDeveloperActivity;

public final class HomeFeatureIntervalClickListener implements DialogInterface.OnClickListener {
    /**
     * The dialog fragment whose hosting activity supplies the preferences and receives the
     * refresh.
     */
    public final DynamicHomeFeaturesDeveloperActivity.TimeIntervalDialogFragment owner;

    public HomeFeatureIntervalClickListener(DynamicHomeFeaturesDeveloperActivity.TimeIntervalDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DynamicHomeFeaturesDeveloperActivity.TimeIntervalDialogFragment fragment = this.owner;

        // Index 0 maps to one minute (60000 ms), 1 to five minutes (300000 ms) and 2 to one hour
        // (3600000 ms). Every other index maps to one day (86400000 ms).
        if (which != 0) {
            if (which != 1) {
                if (which != 2) {
                    // Each branch skips the write when the preferences object is null instead of
                    // failing.
                    SharedPreferences sharedPreferences = fragment.getActivity()
                            .getSharedPreferences("main", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                    if (editor != null) {
                        editor.putLong("home_feature_debug_replace_time_interval", DateUtils.DAY_IN_MILLIS);
                        editor.apply();
                    }
                } else {
                    SharedPreferences sharedPreferences = fragment.getActivity()
                            .getSharedPreferences("main", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                    if (editor != null) {
                        editor.putLong("home_feature_debug_replace_time_interval", DateUtils.HOUR_IN_MILLIS);
                        editor.apply();
                    }
                }
            } else {
                SharedPreferences sharedPreferences = fragment.getActivity()
                        .getSharedPreferences("main", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                if (editor != null) {
                    editor.putLong("home_feature_debug_replace_time_interval", DateUtils.MINUTE_IN_MILLIS * 5);
                    editor.apply();
                }
            }
        } else {
            SharedPreferences sharedPreferences = fragment.getActivity()
                    .getSharedPreferences("main", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
            if (editor != null) {
                editor.putLong("home_feature_debug_replace_time_interval", DateUtils.MINUTE_IN_MILLIS);
                editor.apply();
            }
        }
        // The enabled flag and the refresh both depend on the hosting activity. When getActivity
        // gives null here, both are skipped.
        DynamicHomeFeaturesDeveloperActivity developerActivity = (DynamicHomeFeaturesDeveloperActivity) fragment.getActivity();
        if (developerActivity != null) {
            SharedPreferences sharedPreferences = developerActivity.getSharedPreferences("main", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
            if (editor != null) {
                editor.putBoolean("home_feature_debug_replace_time_interval_enabled", true);
                editor.apply();
            }
            // refreshItems runs after both writes were applied, so the list shows the new interval
            // and the enabled state.
            developerActivity.refreshItems();
        }
    }
}
