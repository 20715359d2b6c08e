/*
 * Handles the try button of the exit reminder dialog. After the dialog is dismissed, the reminder
 * type picks which feature screen to start, and a CLK_ExitReminderTry event carrying the type's
 * name is logged. Unlike the exit button, this path leaves the main activity open. Nothing happens
 * if the fragment has no activity.
 */
package app.main.listener;

import android.content.Intent;
import android.view.View;

import fancy.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import fancy.lib.batteryinfo.ui.activity.BatteryInfoMainActivity;
import fancy.lib.mireria.ui.activity.PrepareScanJunkActivity;
import fancy.lib.main.ui.activity.BaseMainActivity;
import fancy.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import fancy.lib.recentapp.ui.activity.RecentAppMainActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserActivity;
import fancy.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import launch.ExitReminderHelper;
import analytics.Analytics;

import java.util.Collections;
import java.util.HashMap;

public final class ExitReminderTryClickListener implements View.OnClickListener {
    public final BaseMainActivity.ExitReminderDialogFragment fragment;
    public final int reminderType;

    public ExitReminderTryClickListener(BaseMainActivity.ExitReminderDialogFragment fragment, int reminderType) {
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
            int type = this.reminderType;
            // Type 3 starts PrepareScanJunkActivity, 4 PrepareScanVirusActivity, 6
            // WifiSecurityMainActivity, 7 NetworkTrafficMainActivity, 9 BatteryInfoMainActivity,
            // 10 RecentAppMainActivity and 13 WebBrowserActivity. Any other type starts nothing,
            // but the dialog is still dismissed and the event is still logged.
            if (type != 3) {
                if (type != 4) {
                    if (type != 6) {
                        if (type != 7) {
                            if (type != 9) {
                                if (type != 10) {
                                    if (type == 13) {
                                        Intent intent = new Intent(activity, WebBrowserActivity.class);
                                        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP. If a
                                        // WebBrowserActivity is already in the task, the
                                        // activities above it are closed rather than a second
                                        // browser being stacked on top.
                                        intent.addFlags(67108864);
                                        activity.startActivity(intent);
                                    }
                                } else {
                                    activity.startActivity(new Intent(activity, RecentAppMainActivity.class));
                                }
                            } else {
                                activity.startActivity(new Intent(activity, BatteryInfoMainActivity.class));
                            }
                        } else {
                            activity.startActivity(new Intent(activity, NetworkTrafficMainActivity.class));
                        }
                    } else {
                        activity.startActivity(new Intent(activity, WifiSecurityMainActivity.class));
                    }
                } else {
                    activity.startActivity(new Intent(activity, PrepareScanVirusActivity.class));
                }
            } else {
                activity.startActivity(new Intent(activity, PrepareScanJunkActivity.class));
            }
            ExitReminderHelper.getInstance().getClass();
            // The event is logged after the start attempt with the same type value, so unmapped
            // types are logged as well.
            String reminderTypeName = ExitReminderHelper.getExitReminderTypeName(type);
            Analytics.getInstance().logEvent("CLK_ExitReminderTry", new HashMap<String, Object>(Collections.singletonMap("exit_reminder_type", reminderTypeName)));
        }
    }
}
