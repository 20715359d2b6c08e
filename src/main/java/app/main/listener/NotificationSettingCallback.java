package app.main.listener;

import android.content.Intent;

import fancy.lib.main.ui.activity.NotificationSettingActivity;
import fancy.lib.toolbar.ui.activity.ToolbarSettingActivity;

import app.torvetor.ThinkItemView;

import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.utils.lazy.LazyValue;

/**
 * The target must be a NotificationSettingActivity for clicks and an InternalAd for get; any other
 * type throws on cast.
 */
public final class NotificationSettingCallback implements ThinkItemView.OnItemClickListener, LazyValue {
    public final Object target;

    public NotificationSettingCallback(Object target) {
        this.target = target;
    }

    @Override
    public Object get() {
        return io.bidmachine.ads.networks.gam_dynamic.d_2.b((InternalAd) this.target);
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
