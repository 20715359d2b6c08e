/*
 * Settings screen for the daily usage report: a toggle that turns the report on or off and an item
 * showing the report time, both listed through a TorveTor adapter. Toggling saves
 * "daily_report_enabled" in the "app_diary" preferences, then schedules or cancels the report and
 * sends an analytics event when it is turned off. The time item's dialog offers fixed hours and
 * reads the current choice from the same preferences under "daily_report_time", defaulting to
 * "20:00".
 */
package fancy.lib.cysarel.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import analytics.Analytics;

import cysarel.CysaRelUtil;

import com.applovin.impl.sdk.ad.n_2;
import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.applock.ui.activity.AppLockSecureBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.ui.listeners.DailyReportTimeClickListener;
import app.ui.listeners.FinishOnClickListener;
import app.ui.listeners.SelectedIndexClickListener;

import presenter.Presenter;

import report.DailyReportController;

import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemAdapter;

public class CysaRelSettingsActivity extends AppLockSecureBaseActivity<Presenter> {
    public static final int DEFAULT_TAB = 0;
    /**
     * canToggle never blocks a change; onToggled handles only position 1, the daily report toggle,
     * and other positions fall through the switch with no effect.
     */
    public final ThinkToggleListItem.ToggleItemListener toggleListener = new ThinkToggleListItem.ToggleItemListener() {
        @Override
        public boolean canToggle(int position, boolean newIsOn) {
            return true;
        }

        @Override
        public void onToggled(int position, boolean newIsOn) {
            switch (position) {
                case 1:
                    final Context context = CysaRelSettingsActivity.this;

                    final SharedPreferences pref = context.getSharedPreferences("app_diary", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor editor = (pref == null) ? null : pref.edit();
                    // If the preferences cannot be opened the flag is not saved, but scheduling or
                    // cancelling below still runs.
                    if (editor != null) {
                        editor.putBoolean("daily_report_enabled", newIsOn);
                        editor.apply();
                    }

                    if (newIsOn) {
                        DailyReportController.getInstance(context).scheduleDailyReport();
                    } else {
                        DailyReportController.getInstance(context).cancelDailyReport();
                        final Analytics analytics = Analytics.getInstance();
                        final HashMap<String, Object> properties = new HashMap<>();
                        properties.put("where", "CysaRelSetting");
                        // Only turning the report off is reported, tagged with
                        // where=CysaRelSetting.
                        analytics.sendEvent("disable_app_diary_report", properties);
                    }
                    break;
            }
        }
    };
    public final n_2 timeItemClickListener = new n_2(this, 4);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_diary_settings);

        final TitleBar titleBar = findViewById(io.bidmachine.R.id.title_bar);
        final TitleBar.Configure tb = titleBar.getConfigure();
        tb.setTitle(io.bidmachine.R.string.settings);
        tb.setBackClickListener(new FinishOnClickListener(this));
        tb.apply();

        populateSettingsList();
    }

    public final void populateSettingsList() {
        // Untyped list because it holds two item kinds, a toggle item and a text item.
        final ArrayList result = new ArrayList<>();

        // daily report
        final ThinkToggleListItem dailyReportItem = new ThinkToggleListItem(this, 1,
                getString(R.string.daily_report),
                CysaRelUtil.isDailyReportEnabled(this));
        dailyReportItem.setToggleButtonClickListener(this.toggleListener);
        result.add(dailyReportItem);

        // daily report time
        final TextOperationItemView dailyReportTimeItem = new TextOperationItemView(this, 2,
                getString(R.string.item_title_daily_report_time));
        final SharedPreferences pref = getSharedPreferences("app_diary", Context.MODE_PRIVATE);
        // Falls back to "20:00" both when no time is stored and when the preferences object is
        // null; the dialog below uses the same key and default, so both show the same time.
        final String time = (pref != null) ? pref.getString("daily_report_time", "20:00")
                : "20:00";
        dailyReportTimeItem.setValue(time);
        dailyReportTimeItem.setThinkItemClickListener(this.timeItemClickListener);
        result.add(dailyReportTimeItem);

        final ThinkItemAdapter adapter = new ThinkItemAdapter(result);
        final TorveTor torveTor = findViewById(R.id.tl_main);
        torveTor.setAdapter(adapter);
    }

    public static class DailyReportTimeDialogFragment extends ThDialog.ThinkDialogFragment<CysaRelSettingsActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Six fixed options from 19:00 to 24:00; the stored time is matched as an exact
            // string.
            final TimeOptionList timeList = new TimeOptionList();
            timeList.add("19:00");
            timeList.add("20:00");
            timeList.add("21:00");
            timeList.add("22:00");
            timeList.add("23:00");
            timeList.add("24:00");

            final SharedPreferences pref = getActivity().getSharedPreferences("app_diary", Context.MODE_PRIVATE);
            final String time = (pref != null) ? pref.getString("daily_report_time", "20:00")
                    : "20:00";
            // indexOf gives -1 when the stored time is not one of the options, for example
            // "18:30", and that -1 is passed to the list below.
            final int selectedIndex = timeList.indexOf(time);
            // One-element array shared by SelectedIndexClickListener and
            // DailyReportTimeClickListener so a choice made in the list reaches the apply handler;
            // it starts at the stored index, clamped to 0 (the 19:00 entry) when there is no
            // match.
            final int[] chosenIndex = new int[]{Math.max(selectedIndex, 0)};
            final ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getContext());
            builder.setTitle(R.string.item_title_daily_report_time);
            builder.setSingleChoiceItems(timeList.toArray(new String[0]), selectedIndex,
                    new SelectedIndexClickListener(chosenIndex));
            builder.setPositiveButton(R.string.apply, new DailyReportTimeClickListener(this, timeList, chosenIndex), true);
            // The cancel button has no listener of its own.
            builder.setNegativeButton(io.bidmachine.R.string.cancel, null);
            return builder.create();
        }
    }
}
