/*
 * Handles list choices in two dialogs, chosen by request code. Code 0 is the wrong-password-count
 * dialog: the chosen row is mapped to an attempt limit, shown on the settings item, stored in the
 * app_lock preferences and signalled as config change 12. Any other code is the developer
 * install-time dialog: choice 0 writes a fixed timestamp, choice 1 writes the current time, and
 * the developer info list is refreshed.
 */
package app.applock.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import app.lock.BreakInReportManager;
import applockconfig.AppLockPreferences;
import com.welvelix.common.ui.dialog.ThDialog;
import fancy.lib.applock.config.ConfigChangeController;
import fancy.lib.applock.ui.activity.BreakInAlertSettingActivity;
import fancy.lib.main.ui.activity.developer.DeveloperActivity;
import app.torvetor.TextOperationItemView;

import fancybattery.clean.security.phonemaster.R;

public final class WrongPasswordCountDialogClickListener implements DialogInterface.OnClickListener {
    public final ThDialog.ThinkDialogFragment dialog;
    public final int requestCode;

    public WrongPasswordCountDialogClickListener(ThDialog.ThinkDialogFragment dialog, int requestCode) {
        this.requestCode = requestCode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int requestCode = this.requestCode;
        ThDialog.ThinkDialogFragment dialog = this.dialog;
        // Starts at 1, so a row index past the end of attemptLimits keeps a limit of 1.
        int attemptCount = 1;
        SharedPreferences.Editor editor = null;
        // 0 stores the wrong password count; any other code changes the install time for developers
        switch (requestCode) {
            case 0:
                {
                    BreakInAlertSettingActivity.WrongPasswordCountDialogFragment fragment = (BreakInAlertSettingActivity.WrongPasswordCountDialogFragment) dialog;
                    BreakInAlertSettingActivity activity = (BreakInAlertSettingActivity) fragment.getActivity();
                    if (activity != null) {
                        int constant = BreakInAlertSettingActivity.DEFAULT_VALUE;
                        BreakInReportManager reportManager = BreakInReportManager.getInstance(activity);
                        int[] attemptLimits = reportManager.attemptLimits;
                        // For example, with limits {2, 3, 5}, which 1 gives attemptCount 3, while
                        // which 5 leaves it at 1.
                        if (which < attemptLimits.length) {
                            attemptCount = attemptLimits[which];
                        }
                        TextOperationItemView item = activity.wrongPasswordCountItem;
                        String[] stringArray = reportManager.context.getResources().getStringArray(R.array.wrong_password_entries_count);
                        int[] limits = reportManager.attemptLimits;
                        int length = limits.length;
                        int index = 0;
                        // Finds where attemptCount sits in the limits in order to pick the
                        // matching label, falling back to position 0 if it is absent. Continuing
                        // the example, 3 is found at index 1, so the second string is shown. A
                        // fallback limit of 1 that is not in the array also lands on position 0.
                        while (true) {
                            if (index >= length) {
                                index = 0;
                                break;
                            }
                            if (attemptCount == limits[index]) {
                                break;
                            }
                            index++;
                        }
                        // If the string array is shorter than the limits, an error text is shown
                        // instead of an index exception.
                        item.setValue(index < stringArray.length ? stringArray[index] : "Error:int[] ,string[] res don't match");
                        // Preferences are opened from the AppLockPreferences context rather than
                        // the activity. The change signal is sent only when an editor was obtained
                        // and the value written.
                        Context appContext = AppLockPreferences.getInstance(activity).context;
                        SharedPreferences sharedPreferences = appContext.getSharedPreferences("app_lock", 0);
                        if (sharedPreferences != null) {
                            editor = sharedPreferences.edit();
                        }
                        if (editor != null) {
                            editor.putInt("wrong_password_entries_count", attemptCount);
                            editor.apply();
                            ConfigChangeController.sendConfigChanged(12, appContext);
                        }
                    }
                    // The dialog is dismissed even when the activity has already gone.
                    fragment.dismissSafely(fragment.getActivity());
                    return;
                }
            default:
                {
                    Fragment fragment = (DeveloperActivity.ChangeInstallTimeDialogFragment) dialog;
                    // Choices other than 0 and 1 change nothing but still return normally.
                    if (which != 0) {
                        if (which == 1) {
                            Context activity = fragment.getActivity();
                            // Choice 1 sets the install time to the current wall-clock time in
                            // milliseconds.
                            long currentTimeMillis = System.currentTimeMillis();
                            SharedPreferences sharedPreferences = activity.getSharedPreferences("main", 0);
                            if (sharedPreferences != null) {
                                editor = sharedPreferences.edit();
                            }
                            if (editor != null) {
                                editor.putLong("install_time", currentTimeMillis);
                                editor.apply();
                            }
                            // The developer info list is refreshed only while the fragment is
                            // still attached, so the shown install time matches the stored one.
                            if (fragment.getActivity() != null) {
                                DeveloperActivity activity1 = (DeveloperActivity) fragment.getActivity();
                                int q = DeveloperActivity.DEFAULT_ZERO;
                                activity1.populateInfoItems();
                            }
                        }
                    } else {
                        SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("main", 0);
                        if (sharedPreferences != null) {
                            editor = sharedPreferences.edit();
                        }
                        if (editor != null) {
                            // Choice 0 stores a fixed constant instead of the current time.
                            editor.putLong("install_time", 946684800000L);
                            editor.apply();
                        }
                        if (fragment.getActivity() != null) {
                            DeveloperActivity activity = (DeveloperActivity) fragment.getActivity();
                            int q = DeveloperActivity.DEFAULT_ZERO;
                            activity.populateInfoItems();
                        }
                    }
                    return;
                }
        }
    }
}
