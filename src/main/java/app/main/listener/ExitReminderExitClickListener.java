/*
 * Handles the exit button of the exit reminder dialog. It dismisses the dialog, logs a
 * CLK_ExitReminderExit event tagged with the reminder type's name, sets a flag in the main
 * preferences and finishes the main activity. Nothing happens when the fragment is no longer
 * attached to an activity.
 */
package app.main.listener;

import android.content.SharedPreferences;
import android.view.View;

import fancy.lib.main.ui.activity.BaseMainActivity;

import launch.ExitReminderHelper;
import analytics.Analytics;

import java.util.Collections;
import java.util.HashMap;

public final class ExitReminderExitClickListener implements View.OnClickListener {
    public final BaseMainActivity.ExitReminderDialogFragment fragment;
    public final int reminderType;

    public ExitReminderExitClickListener(BaseMainActivity.ExitReminderDialogFragment fragment, int reminderType) {
        this.fragment = fragment;
        this.reminderType = reminderType;
    }

    @Override
    public final void onClick(View view) {
        BaseMainActivity.ExitReminderDialogFragment fragment = this.fragment;
        BaseMainActivity activity = (BaseMainActivity) fragment.getActivity();
        if (activity != null) {
            BaseMainActivity.ExitReminderDialogFragment exitReminderDialogFragment = fragment;
            exitReminderDialogFragment.dismissSafely(activity);
            ExitReminderHelper.getInstance().getClass();
            // The reminder type int is turned into its name so the analytics event carries a
            // readable exit_reminder_type.
            String reminderTypeName = ExitReminderHelper.getExitReminderTypeName(this.reminderType);
            Analytics.getInstance().logEvent("CLK_ExitReminderExit", new HashMap<String, Object>(Collections.singletonMap("exit_reminder_type", reminderTypeName)));
            // Mode 0 is MODE_PRIVATE. The flag should_care_time_to_show_exit_reminder is saved
            // with apply, which writes in the background and does not hold up finish.
            SharedPreferences sharedPreferences = activity.getSharedPreferences("main", 0);
            SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
            if (edit != null) {
                edit.putBoolean("should_care_time_to_show_exit_reminder", true);
                edit.apply();
            }
            activity.finish();
        }
    }
}
