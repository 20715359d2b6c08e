package developer;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.NumberPicker;

import fancy.lib.batteryinfo.ui.activity.BatteryDeveloperActivity;

/**
 * Save button of the debug battery percent dialog: stores the picked percent and refreshes the
 * developer list so it shows the new value.
 */
public final class SavePercentClickListener implements DialogInterface.OnClickListener {
    public final BatteryDeveloperActivity.BatteryPercentDialogFragment fragment;
    public final NumberPicker numberPicker;

    public SavePercentClickListener(BatteryDeveloperActivity.BatteryPercentDialogFragment fragment, NumberPicker numberPicker) {
        this.fragment = fragment;
        this.numberPicker = numberPicker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BatteryDeveloperActivity activity = fragment.getHostActivity();
        // Without a host activity the picked value is dropped and nothing is saved.
        if (activity == null) {
            return;
        }
        SharedPreferences preferences = activity.getSharedPreferences("battery", 0);
        SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
        if (editor != null) {
            editor.putInt("debug_battery_percent", numberPicker.getValue());
            // apply updates the in-memory preferences at once and writes to disk later, so the new
            // value is visible right away.
            editor.apply();
        }
        // Runs even when no editor was obtained, so the list is refreshed either way.
        activity.setupItems();
    }
}
