/*
 * On click, opens the sheet's junk notification through the host TelsaRaMainActivity and then
 * dismisses the sheet with that same activity.
 */
package app.telsara.ui;

import android.view.View;

import fancy.lib.telsara.model.JunkNotificationInfo;
import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;

/**
 * Listener that opens a junk notification and dismisses the detail sheet.
 */
public final class JunkNotificationSelectListener implements View.OnClickListener {

    public final TelsaRaMainActivity.NotificationDetailSheet fragment;
    public final JunkNotificationInfo info;

    public JunkNotificationSelectListener(TelsaRaMainActivity.NotificationDetailSheet fragment, JunkNotificationInfo notification) {
        this.fragment = fragment;
        this.info = notification;
    }

    @Override
    public void onClick(View v) {
        // getActivity returns null once the fragment is detached, and both calls are then skipped;
        // a host of another type would throw ClassCastException.
        final TelsaRaMainActivity activity = (TelsaRaMainActivity) fragment.getActivity();
        if(activity != null){
            activity.openNotification(info);
            fragment.dismissDialog(activity);
        }
    }
}
