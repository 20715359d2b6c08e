/*
 * Finishes one of two activities on click, picking the cast by actionType. A value of 0 means a
 * security question activity, and any other value means a notification reminder developer
 * activity.
 */
package app.applock.listener;

import android.view.View;

import fancy.lib.applock.ui.activity.SecurityQuestionActivity;
import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.main.ui.activity.developer.NotificationReminderDeveloperActivity;

public final class FinishActivityClickListener implements View.OnClickListener {

    public final AppBaseActivity activity;

    public final int actionType;

    public FinishActivityClickListener(AppBaseActivity appBaseActivity, int actionType) {
        this.actionType = actionType;
        this.activity = appBaseActivity;
    }

    @Override
    public final void onClick(View v) {
        // The stored activity must match the type chosen here; a mismatch makes the cast throw
        // ClassCastException.
        if (actionType == 0) {
            SecurityQuestionActivity securityQuestionActivity = (SecurityQuestionActivity) this.activity;
            int i = SecurityQuestionActivity.DEFAULT_INDEX;
            securityQuestionActivity.finish();
        } else {
            NotificationReminderDeveloperActivity notificationReminderDeveloperActivity = (NotificationReminderDeveloperActivity) this.activity;
            int i2 = NotificationReminderDeveloperActivity.NO_ID;
            notificationReminderDeveloperActivity.finish();
        }
    }
}
