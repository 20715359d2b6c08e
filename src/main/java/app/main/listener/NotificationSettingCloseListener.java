/*
 * Finishes the held NotificationSettingActivity on any click of the view this listener is attached
 * to.
 */
package app.main.listener;

import android.view.View;

import fancy.lib.main.ui.activity.NotificationSettingActivity;

public final class NotificationSettingCloseListener implements View.OnClickListener {
    public final NotificationSettingActivity activity;

    public NotificationSettingCloseListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
