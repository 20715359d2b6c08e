package app.main.listener;

import android.content.Intent;

import fancy.lib.main.ui.activity.NotificationSettingActivity;
import fancy.lib.toolbar.ui.activity.ToolbarSettingActivity;

import app.torvetor.ThinkItemView;

/**
 * Item clicks of the notification settings screen; target is the NotificationSettingActivity.
 * (The merged class also served a BidMachine lazy value: SDK internals, left out.)
 */
public final class NotificationSettingCallback implements ThinkItemView.OnItemClickListener {
    public final Object target;

    public NotificationSettingCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onItemClick(ThinkItemView thinkItemView, int position, int id) {
        NotificationSettingActivity activity = (NotificationSettingActivity) this.target;
        // Only item id 99 reacts; other ids are ignored.
        if (id == 99) {
            activity.startActivity(new Intent(activity, ToolbarSettingActivity.class));
        }
    }
}
