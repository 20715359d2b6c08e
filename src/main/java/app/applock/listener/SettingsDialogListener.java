/*
 * Reacts to rows of the app lock settings list by their id. Id 101 shows the lock type chooser
 * dialog and 104 opens the security question screen; other ids are ignored.
 */
package app.applock.listener;

import android.content.Intent;


import app.core2.Logger;
import app.torvetor.ThinkItemView;
import fancy.lib.applock.ui.activity.AppLockSettingsActivity;
import fancy.lib.applock.ui.activity.SecurityQuestionActivity;


public final class SettingsDialogListener implements ThinkItemView.OnItemClickListener {

    public final Object target;

    public SettingsDialogListener(Object target) {
        this.target = target;
    }

    @Override
    public void onItemClick(ThinkItemView view, int position, int id) {
        // The target must be an AppLockSettingsActivity, or this cast throws on any click.
        AppLockSettingsActivity activity = (AppLockSettingsActivity) target;
        Logger logger = AppLockSettingsActivity.LOG11;
        if (id == 101) {
            new AppLockSettingsActivity.LockTypeDialog().show(activity, "ChooseLockTypeDialogFragment");
        } else if (id == 104) {
            activity.startActivity(new Intent(activity, SecurityQuestionActivity.class));
        }
    }
}
