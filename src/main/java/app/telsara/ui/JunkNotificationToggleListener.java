/*
 * Opens the sheet's junk notification through the host main activity and then dismisses the sheet,
 * the same steps JunkNotificationSelectListener takes. Nothing happens when the sheet is no longer
 * attached.
 */
package app.telsara.ui;

import android.view.View;

import fancy.lib.telsara.model.JunkNotificationInfo;
import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;

/**
 * Listener for opening a notification.
 */
public final class JunkNotificationToggleListener implements View.OnClickListener {

    public final TelsaRaMainActivity.NotificationDetailSheet fragment;
    public final JunkNotificationInfo info;

    public JunkNotificationToggleListener(TelsaRaMainActivity.NotificationDetailSheet fragment, JunkNotificationInfo notification) {
        this.fragment = fragment;
        this.info = notification;
    }

    @Override
    public void onClick(View v) {
        final TelsaRaMainActivity activity = (TelsaRaMainActivity) fragment.getActivity();
        if(activity != null){
            // openNotification runs before dismissDialog, and both receive the same activity.
            activity.openNotification(info);
            fragment.dismissDialog(activity);
        }
    }
}
