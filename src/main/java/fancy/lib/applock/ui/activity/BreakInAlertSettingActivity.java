package fancy.lib.applock.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.welvelix.common.ui.dialog.ThDialog;
import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import app.applock.listener.BreakInAlertSettingCloseClickListener;
import app.applock.listener.WrongPasswordCountDialogClickListener;
import app.lock.BreakInReportManager;
import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemAdapter;
import app.torvetor.ThinkItemView;
import applockconfig.AppLockPreferences;
import fancybattery.clean.security.phonemaster.R;
import presenter.Presenter;

/**
 * Break-in alert settings: the on/off switch (1) and how many wrong passwords take a photo (2).
 * Switching on without the camera permission goes through the permission guide first.
 */
public class BreakInAlertSettingActivity extends AppLockSecureBaseActivity<Presenter> {
    /**
     * Passed as the mode of getSharedPreferences, where 0 is Context.MODE_PRIVATE.
     */
    public static final int DEFAULT_VALUE = 0;
    public static final int ITEM_ENABLE = 1;
    public static final int ITEM_WRONG_PASSWORD_COUNT = 2;

    public ThinkToggleListItem enableItem;
    public TextOperationItemView wrongPasswordCountItem;

    /**
     * Picks the number of wrong passwords; the rows come from the wrong_password_entries_count
     * array, in step with BreakInReportManager.attemptLimits.
     */
    public static class WrongPasswordCountDialogFragment extends ThDialog.ThinkDialogFragment<BreakInAlertSettingActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String[] items = getResources().getStringArray(R.array.wrong_password_entries_count);
            // The checked row is the position of the stored count in attemptLimits, so the string
            // array and attemptLimits must list the counts in the same order.
            int checked = indexOfCount(BreakInReportManager.getInstance(getContext()).attemptLimits, currentCount(getContext().getSharedPreferences("app_lock", 0)));
            ThDialog.ThinkDialogBuilder builder = new ThDialog.ThinkDialogBuilder(getContext());
            builder.setTitle(R.string.item_text_wrong_password_entries_count);
            builder.setSingleChoiceItems(items, checked, new WrongPasswordCountDialogClickListener(this, 0));
            return builder.create();
        }
    }

    /**
     * Missing preferences and a missing key both read as 1.
     */
    public static int currentCount(SharedPreferences sp) {
        return sp == null ? 1 : sp.getInt("wrong_password_entries_count", 1);
    }

    /**
     * Position of count in limits. A count that is not listed falls back to the first row (0), and
     * so does an empty array.
     */
    public static int indexOfCount(int[] limits, int count) {
        for (int i = 0; i < limits.length; i++) {
            if (limits[i] == count) {
                return i;
            }
        }
        return 0;
    }

    public final ThinkToggleListItem.ToggleItemListener toggleListener = new ThinkToggleListItem.ToggleItemListener() {
        @Override
        public boolean canToggle(int id, boolean isOn) {
            // Switching on needs the camera; without it the permission guide is shown instead.
            if (!isOn && ContextCompat.checkSelfPermission(BreakInAlertSettingActivity.this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(BreakInAlertSettingActivity.this, BreakInAlertPermissionGuideActivity.class));
                return false;
            }
            return true;
        }

        @Override
        public void onToggled(int id, boolean newState) {
            // Only the enable row is a toggle, so other ids change nothing.
            if (id == ITEM_ENABLE) {
                AppLockPreferences.getInstance(BreakInAlertSettingActivity.this).setBreakInAlertEnabled(newState);
            }
        }
    };

    public final ThinkItemView.OnItemClickListener itemClickListener = new ThinkItemView.OnItemClickListener() {
        @Override
        public void onItemClick(ThinkItemView itemView, int position, int id) {
            if (id == ITEM_WRONG_PASSWORD_COUNT) {
                new WrongPasswordCountDialogFragment().show(BreakInAlertSettingActivity.this, "WrongPasswordCountDialogFragment");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_in_alert_setting);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_break_in_alerts);
        configure.setBackClickListener(new BreakInAlertSettingCloseClickListener(this));
        configure.apply();

        // The switch starts from break_in_alert_enabled and is off when preferences or the key are
        // missing.
        SharedPreferences sp = getSharedPreferences("app_lock", DEFAULT_VALUE);
        ArrayList items = new ArrayList<>();
        enableItem = new ThinkToggleListItem(this, ITEM_ENABLE, getString(R.string.enable), sp != null && sp.getBoolean("break_in_alert_enabled", false));
        enableItem.setComment(getString(R.string.item_comment_break_in_alerts));
        enableItem.setToggleButtonClickListener(toggleListener);
        items.add(enableItem);

        wrongPasswordCountItem = new TextOperationItemView(this, ITEM_WRONG_PASSWORD_COUNT, getString(R.string.item_text_wrong_password_entries_count));
        BreakInReportManager reportManager = BreakInReportManager.getInstance(this);
        String[] labels = getResources().getStringArray(R.array.wrong_password_entries_count);
        int index = indexOfCount(reportManager.attemptLimits, currentCount(sp));
        // indexOfCount returns 0 even for an empty attemptLimits, and attemptLimits can be longer
        // than the labels. The label is therefore read only within bounds and left blank
        // otherwise.
        wrongPasswordCountItem.setValue(index < labels.length ? labels[index] : "");
        wrongPasswordCountItem.setThinkItemClickListener(itemClickListener);
        items.add(wrongPasswordCountItem);
        ((TorveTor) findViewById(R.id.tl_main)).setAdapter(new ThinkItemAdapter(items));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Coming back from the permission guide may have switched the alerts on.
        SharedPreferences sp = getSharedPreferences("app_lock", DEFAULT_VALUE);
        // enableItem is built in onCreate, which always runs before onStart.
        enableItem.setToggleButtonStatus(sp != null && sp.getBoolean("break_in_alert_enabled", false));
    }
}
