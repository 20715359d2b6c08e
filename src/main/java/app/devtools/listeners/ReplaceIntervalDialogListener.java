/*
 * Dialog confirm handler that enables the home feature debug replace interval, stores the picker
 * value as that interval in the main preferences and asks the hosting activity to refresh.
 */
package app.devtools.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.NumberPicker;

import fancy.lib.main.ui.activity.developer.DynamicHomeFeaturesDeveloperActivity;

public final class ReplaceIntervalDialogListener implements DialogInterface.OnClickListener {

    public final DynamicHomeFeaturesDeveloperActivity.ReplaceIntervalDialogFragment fragment;
    public final NumberPicker picker;

    public ReplaceIntervalDialogListener(DynamicHomeFeaturesDeveloperActivity.ReplaceIntervalDialogFragment fragment, NumberPicker picker) {
        this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public final void onClick(DialogInterface unused, int unused2) {
        int debugNumber = this.picker.getValue();
        DynamicHomeFeaturesDeveloperActivity.ReplaceIntervalDialogFragment dialog = fragment;

        // The flag and the interval go through separate lookups and editors, each saved with
        // apply; a null preferences object skips that write.
        SharedPreferences prefs = dialog.getContext().getSharedPreferences("main", 0);
        SharedPreferences.Editor editor = null;
        if (prefs != null) {
            editor = prefs.edit();
        }
        if (editor != null) {
            editor.putBoolean("home_feature_debug_replace_interval_enabled", true);
            editor.apply();
        }

        prefs = dialog.getContext().getSharedPreferences("main", 0);
        editor = null;
        if (prefs != null) {
            editor = prefs.edit();
        }
        if (editor != null) {
            editor.putInt("home_feature_debug_replace_interval", debugNumber);
            editor.apply();
        }
        // getActivity() is null once the fragment is detached, so the values are stored but no
        // refresh happens; a host of another type fails the cast.
        DynamicHomeFeaturesDeveloperActivity ac = (DynamicHomeFeaturesDeveloperActivity) dialog.getActivity();
        if (ac != null) {
            ac.refreshItems();
        }
    }


}
