/*
 * A developer screen for testing battery features. setupItems reads flags from the "battery_info"
 * and "battery" shared preferences and turns them into toggle rows. When the
 * "is_debugging_battery" flag is on, it also adds a charging toggle, read from BatteryMonitor, and
 * a row showing the stored debug percent. onCreate must assign batteryManager before calling
 * setupItems, because those extra rows read from it. The nested dialog fragment shows a 0–100
 * number picker and hands the picker to the save listener.
 */
package fancy.lib.batteryinfo.ui.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import app.core2.Logger;
import app.ui.listeners.ActivityClickListener;
import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemAdapter;
import battery.BatteryMonitor;
import developer.SavePercentClickListener;
import presenter.Presenter;

import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.AppBaseActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;

public class BatteryDeveloperActivity extends AppBaseActivity<Presenter> {
    public static final Logger log = new Logger("BatteryDeveloperActivity");
    /**
     * Assigned in onCreate just before setupItems. setupItems only uses it when debugging is on,
     * so building the list before this assignment would fail in that case.
     */
    public BatteryMonitor batteryManager;
    public final com.applovin.impl.sdk.ad.h_2 toggleListener = new com.applovin.impl.sdk.ad.h_2(this);
    public final com.applovin.impl.sdk.ad.i_2 percentClickListener = new com.applovin.impl.sdk.ad.i_2(this, 6);

    /**
     * Builds a new list and adapter on each call, so a repeat call replaces all rows rather than
     * adding to them. Each row gets its own id from 0 to 3, and the first three rows share one
     * toggle listener.
     */
    public final void setupItems() {
        ArrayList thinkItems = new ArrayList<>();
        SharedPreferences infoPrefs = getSharedPreferences("battery_info", MODE_PRIVATE);
        // A null preferences object reads as off, the same as an unset key.
        ThinkToggleListItem item0 = new ThinkToggleListItem(this, 0, "Log Monitor Info", infoPrefs != null && infoPrefs.getBoolean("log_monitor_info", false));
        item0.setToggleButtonClickListener(toggleListener);
        thinkItems.add(item0);
        SharedPreferences debugPrefs = getSharedPreferences("battery", MODE_PRIVATE);
        ThinkToggleListItem item1 = new ThinkToggleListItem(this, 1, "Enable Debugging", debugPrefs != null && debugPrefs.getBoolean("is_debugging_battery", false));
        item1.setToggleButtonClickListener(toggleListener);
        thinkItems.add(item1);
        SharedPreferences batteryPrefs = getSharedPreferences("battery", MODE_PRIVATE);
        // With debugging off, the list has only the two toggle rows above.
        if (batteryPrefs != null && batteryPrefs.getBoolean("is_debugging_battery", false)) {
            ThinkToggleListItem toggleListItem = new ThinkToggleListItem(this, 2, "Is Charging", batteryManager.isCharging());
            toggleListItem.setToggleButtonClickListener(toggleListener);
            thinkItems.add(toggleListItem);
            TextOperationItemView textOperationItemView = new TextOperationItemView(this, 3, "Battery Percent");
            SharedPreferences percentPrefs = getSharedPreferences("battery", MODE_PRIVATE);
            // Shows the stored debug percent, or 20 when the key is unset or the preferences are
            // null. For example, a stored 55 displays "55".
            textOperationItemView.setValue((percentPrefs != null ? percentPrefs.getInt("debug_battery_percent", 20) : 20) + "");
            textOperationItemView.setThinkItemClickListener(percentClickListener);
            thinkItems.add(textOperationItemView);
        }
        ((TorveTor) findViewById(R.id.tl_main)).setAdapter(new ThinkItemAdapter(thinkItems));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_developer);
        TitleBar.Configure configure = ((TitleBar) findViewById(io.bidmachine.R.id.title_bar)).getConfigure();
        configure.setTitle("Battery");
        configure.setBackListener(new ActivityClickListener(this, 1));
        configure.apply();
        batteryManager = BatteryMonitor.getInstance(this);
        setupItems();
    }

    public static class BatteryPercentDialogFragment extends ThDialog.ThinkDialogFragment<BatteryDeveloperActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Falls back to the default dialog when the fragment is detached or has no arguments,
            // since the picker needs the "currentNumber" argument to start from.
            if (getActivity() == null || getArguments() == null) return super.onCreateDialog(savedInstanceState);
            FrameLayout container = new FrameLayout(getActivity());
            NumberPicker numberPicker = new NumberPicker(getActivity());
            numberPicker.setMaxValue(100);
            numberPicker.setMinValue(0);
            // With wrapping off, the wheel stops at 0 and 100 instead of cycling from one end to
            // the other.
            numberPicker.setWrapSelectorWheel(false);
            // A missing "currentNumber" key gives 0, because Bundle.getInt defaults to 0.
            numberPicker.setValue(getArguments().getInt("currentNumber"));
            // -2 is WRAP_CONTENT, so the picker keeps its natural size and is centred horizontally
            // in the container.
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(-2, -2);
            fl.gravity = Gravity.CENTER_HORIZONTAL;
            numberPicker.setLayoutParams(fl);
            container.addView(numberPicker);
            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getActivity());
            builder.title = "Set Battery Percent";
            builder.customView = container;
            builder.setNegativeButton(io.bidmachine.R.string.cancel, null);
            // The picker itself is passed in so the save handler can read the selected value when
            // the button is pressed.
            builder.setPositiveButton(R.string.save,  new SavePercentClickListener(this, numberPicker), true);
            return builder.create();
        }
    }
}
