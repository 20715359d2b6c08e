/*
 * A developer screen that lets a tester override two remote-config values that control home
 * feature replacement: a launch-count interval and a time interval. refreshItems reads override
 * flags and values from the "main" SharedPreferences. Where an override flag is off, it falls back
 * to RemoteConfig, then rebuilds a two-row toggle list. Both rows share toggleListener. In
 * canToggle, a row whose isChecked is false is vetoed and a dialog fragment opens to pick a value.
 * In onToggled, a false isChecked clears the matching flag and rebuilds the list. refreshItems
 * looks up the list view, so it can only run after setContentView.
 */
package fancy.lib.main.ui.activity.developer;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import app.devtools.listeners.DynamicFeatureClickListener;
import app.devtools.listeners.HomeFeatureIntervalClickListener;
import app.devtools.listeners.ReplaceIntervalDialogListener;
import presenter.Presenter;
import app.remoteconfig.RemoteConfig;
import app.torvetor.ThinkItemAdapter;

import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.Locale;

public class DynamicHomeFeaturesDeveloperActivity extends AppBaseActivity<Presenter> {

    /**
     * Shared by both rows, which are told apart by the ids 209 (launch interval) and 210 (time
     * interval) given in refreshItems. Any other id or state falls through to return true, so the
     * toggle goes ahead.
     */
    public final ThinkToggleListItem.ToggleItemListener toggleListener = new ThinkToggleListItem.ToggleItemListener() {
        @Override
        public boolean canToggle(int id, boolean isChecked) {
            // For id 210 with isChecked false, the time interval list opens and false is returned,
            // so the row's state is not changed by this toggle.
            if (id != 209) {
                if (id == 210 && !isChecked) {
                    new TimeIntervalDialogFragment().show(getSupportFragmentManager(), "HomeFeatureReplaceTimeIntervalDialogFragment");
                    return false;
                }
            } else if (!isChecked) {
                // Mode 0 is Context.MODE_PRIVATE. The picker is seeded with the stored launch
                // interval, or 10 when none has been saved.
                SharedPreferences sharedPreferences = getSharedPreferences("main", 0);
                int currentValue = sharedPreferences != null ? sharedPreferences.getInt("home_feature_debug_replace_interval", 10) : 10;
                DynamicHomeFeaturesDeveloperActivity.ReplaceIntervalDialogFragment replaceIntervalDialogFragment = new DynamicHomeFeaturesDeveloperActivity.ReplaceIntervalDialogFragment();
                Bundle bundle = new Bundle();
                // Read back in ReplaceIntervalDialogFragment.onCreateDialog. Without this
                // argument, getInt there would return 0.
                bundle.putInt("current_value", currentValue);
                replaceIntervalDialogFragment.setArguments(bundle);
                replaceIntervalDialogFragment.show(getSupportFragmentManager(), "HomeFeatureReplaceIntervalDialogFragment");
                return false;
            }
            return true;
        }

        @Override
        public void onToggled(int id, boolean isChecked) {
            // Only a false isChecked has an effect here. It clears the row's enabled flag, so
            // refreshItems shows the remote config value again. A true isChecked does nothing.
            if (id != 209) {
                if (id == 210 && !isChecked) {
                    SharedPreferences sharedPreferences = getSharedPreferences("main", 0);
                    SharedPreferences.Editor edit = sharedPreferences != null ? sharedPreferences.edit() : null;
                    if (edit != null) {
                        edit.putBoolean("home_feature_debug_replace_time_interval_enabled", false);
                        // apply writes to disk in the background, but the in-memory preferences
                        // already hold the change, so the refreshItems call below reads the new
                        // flag.
                        edit.apply();
                    }
                    refreshItems();
                }
            } else if (!isChecked) {
                SharedPreferences sharedPreferences = getSharedPreferences("main", 0);
                SharedPreferences.Editor edit = sharedPreferences != null ? sharedPreferences.edit() : null;
                if (edit != null) {
                    edit.putBoolean("home_feature_debug_replace_interval_enabled", false);
                    edit.apply();
                }
                refreshItems();
            }
        }
    };

    // Debug overrides, when enabled, are shown instead of the remote config values.
    public final void refreshItems() {
        // Each call creates new row objects and a new adapter instead of updating the existing
        // rows.
        ArrayList arrayList = new ArrayList();
        SharedPreferences sharedPreferences = getSharedPreferences("main", 0);
        // Row 209 shows a launch count as its comment. When its override is on, this is the stored
        // value (default 10). Otherwise it is RemoteConfig "HomeFeaturesReplaceLaunchInterval",
        // also defaulting to 10.
        ThinkToggleListItem toggleListItem = new ThinkToggleListItem(this, 209, "Launch Interval to Replace", (sharedPreferences != null ? sharedPreferences.getBoolean("home_feature_debug_replace_interval_enabled", false) : false));
        sharedPreferences = getSharedPreferences("main", 0);
        boolean launchIntervalEnabled = sharedPreferences != null ? sharedPreferences.getBoolean("home_feature_debug_replace_interval_enabled", false) : false;
        String valueOf;
        if (launchIntervalEnabled) {
            sharedPreferences = getSharedPreferences("main", 0);
            valueOf = String.valueOf(sharedPreferences != null ? sharedPreferences.getInt("home_feature_debug_replace_interval", 10) : 10);
        } else {
            valueOf = String.valueOf(RemoteConfig.getInstance().getLong(10L, "app", "HomeFeaturesReplaceLaunchInterval"));
        }
        toggleListItem.setComment(valueOf);
        toggleListItem.setToggleButtonClickListener(this.toggleListener);
        arrayList.add(toggleListItem);
        sharedPreferences = getSharedPreferences("main", 0);
        ThinkToggleListItem toggleItemView = new ThinkToggleListItem(this, 210, "Time Interval to Replace", (sharedPreferences != null ? sharedPreferences.getBoolean("home_feature_debug_replace_time_interval_enabled", false) : false));
        sharedPreferences = getSharedPreferences("main", 0);
        boolean timeIntervalEnabled = sharedPreferences != null ? sharedPreferences.getBoolean("home_feature_debug_replace_time_interval_enabled", false) : false;
        // 86400000 ms is 24 hours. It serves as the default for both the stored override and the
        // remote config value.
        long interval = 86400000L;
        if (timeIntervalEnabled) {
            sharedPreferences = getSharedPreferences("main", 0);
            if (sharedPreferences != null) {
                interval = sharedPreferences.getLong("home_feature_debug_replace_time_interval", 86400000L);
            }
        } else {
            interval = RemoteConfig.getInstance().getLong(86400000L, "app", "HomeFeaturesReplaceTimeInterval");
        }
        String intervalText;
        // Uses the largest unit the value reaches. For example, 300000 ms is below 3600000 but at
        // least 60000, so it shows "5.0 m", and 86400000 shows "24.0 h". Values under 1000 print
        // as a whole number followed by " ms". Locale.US keeps the decimal separator a dot.
        if (interval >= 3600000L) {
            intervalText = String.format(Locale.US, "%.1f h", new Object[]{Float.valueOf(((float) interval) / 3600000.0f)});
        } else if (interval >= 60000) {
            intervalText = String.format(Locale.US, "%.1f m", new Object[]{Float.valueOf(((float) interval) / 60000.0f)});
        } else {
            intervalText = interval >= 1000 ? String.format(Locale.US, "%.1f s", new Object[]{Float.valueOf(((float) interval) / 1000.0f)}) : interval + " ms";
        }
        toggleItemView.setComment(intervalText);
        toggleItemView.setToggleButtonClickListener(this.toggleListener);
        arrayList.add(toggleItemView);
        ((TorveTor) findViewById(R.id.tl_main)).setAdapter(new ThinkItemAdapter(arrayList));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_simple_developer);
        TitleBar.ConfigureTitle configure = ((TitleBar) findViewById(io.bidmachine.R.id.title_bar)).getConfigure();
        configure.setTitle("Dynamic Home Features");
        configure.setBackClickListener(new DynamicFeatureClickListener(this, 0));
        configure.apply();
        // Must follow setContentView, because refreshItems finds R.id.tl_main in the inflated
        // layout.
        refreshItems();
    }

    /**
     * Offers four fixed choices, "1 min", "5 min", "1 hr" and "24 hrs". A pick is handled by
     * HomeFeatureIntervalClickListener, which is given this fragment.
     */
    public static class TimeIntervalDialogFragment extends ThDialog.ThinkDialogFragment<DynamicHomeFeaturesDeveloperActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new ThDialog.ListItem("1 min"));
            arrayList.add(new ThDialog.ListItem("5 min"));
            arrayList.add(new ThDialog.ListItem("1 hr"));
            arrayList.add(new ThDialog.ListItem("24 hrs"));
            ThDialog.ThinkDialogBuilder thinkDialogBuilder = new ThDialog.ThinkDialogBuilder(getActivity());
            thinkDialogBuilder.title = "Time Interval";
            HomeFeatureIntervalClickListener clickListener = new HomeFeatureIntervalClickListener(this);
            thinkDialogBuilder.listItems = arrayList;
            thinkDialogBuilder.onListItemClickListener = clickListener;
            return thinkDialogBuilder.create();
        }
    }

    /**
     * Shows a NumberPicker from 0 to 20, started at the "current_value" argument. Save passes the
     * picker to ReplaceIntervalDialogListener, while Cancel has no listener.
     */
    public static class ReplaceIntervalDialogFragment extends ThDialog.ThinkDialogFragment<DynamicHomeFeaturesDeveloperActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            NumberPicker numberPicker = new NumberPicker(getActivity());
            numberPicker.setMaxValue(20);
            numberPicker.setMinValue(0);
            // Without wrapping, scrolling past 20 stops there instead of cycling back to 0.
            numberPicker.setWrapSelectorWheel(false);
            // Max and min are set first, so a stored value outside 0 to 20 is clamped to that
            // range.
            numberPicker.setValue(getArguments().getInt("current_value"));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            // -2 is WRAP_CONTENT and gravity 1 is Gravity.CENTER_HORIZONTAL, which centres the
            // picker inside the frame.
            layoutParams.gravity = 1;
            numberPicker.setLayoutParams(layoutParams);
            frameLayout.addView(numberPicker);
            ThDialog.ThinkDialogBuilder thinkDialogBuilder = new ThDialog.ThinkDialogBuilder(getContext());
            thinkDialogBuilder.title = "Launch Interval";
            thinkDialogBuilder.customView = frameLayout;
            thinkDialogBuilder.setNegativeButton(io.bidmachine.R.string.cancel, null);
            thinkDialogBuilder.setPositiveButton(R.string.save, new ReplaceIntervalDialogListener(this, numberPicker), true);
            return thinkDialogBuilder.create();
        }
    }
}
