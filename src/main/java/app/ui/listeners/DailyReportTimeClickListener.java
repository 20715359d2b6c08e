/*
 * Confirms the daily report time dialog. It looks up the time string at the index held in the
 * shared one-element array, saves it under "daily_report_time" in the "app_diary" preferences,
 * reschedules the report when the report is enabled, and refreshes the settings list. The click's
 * which argument is ignored.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import fancy.lib.cysarel.ui.activity.CysaRelSettingsActivity;
import fancy.lib.cysarel.ui.activity.CysaRelSettingsActivity.DailyReportTimeDialogFragment;
import fancy.lib.cysarel.ui.activity.TimeOptionList;

import cysarel.CysaRelUtil;

import report.DailyReportController;

public final class DailyReportTimeClickListener implements DialogInterface.OnClickListener {
    public final DailyReportTimeDialogFragment owner;
    public final TimeOptionList timeOptions;
    /**
     * A one-element array, so the selection can change after construction and is read only when
     * this button is clicked.
     */
    public final int[] selectedIndex;

    public DailyReportTimeClickListener(DailyReportTimeDialogFragment dailyReportTimeDialogFragment, TimeOptionList timeOptions, int[] selection) {
        this.owner = dailyReportTimeDialogFragment;
        this.timeOptions = timeOptions;
        this.selectedIndex = selection;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = owner.getActivity();
        int i = selectedIndex[0];
        // The stored index must lie within timeOptions.
        String timeStr = this.timeOptions.get(i);
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_diary", 0);
        SharedPreferences.Editor editor;
        if (sharedPreferences == null) {
            editor = null;
        } else {
            editor = sharedPreferences.edit();
        }
        if (editor != null) {
            editor.putString("daily_report_time", timeStr);
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply();
        }
        // Reschedule the report so the new time takes effect.
        if (CysaRelUtil.isDailyReportEnabled(owner.getActivity())) {
            DailyReportController scheduler = DailyReportController.getInstance(owner.getActivity());
            // Cancelling first drops the schedule for the old time before the new one is set.
            scheduler.cancelDailyReport();
            scheduler.scheduleDailyReport();
        }
        ((CysaRelSettingsActivity) owner.getActivity()).populateSettingsList();
    }
}
