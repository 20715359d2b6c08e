/*
 * Handles a click in the notification detail sheet by passing the sheet's junk notification to the
 * presenter's showJunkNotification and then dismissing the sheet. The host activity is looked up
 * at click time, and a detached sheet makes the click do nothing.
 */
package app.telsara.ui;

import android.view.View;

import app.taldator.TelsaRaView;

import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

import fancy.lib.telsara.model.JunkNotificationInfo;
import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;

/**
 * Listener that passes a junk notification to the presenter and dismisses the detail sheet.
 */
public final class JunkNotificationDeleteListener implements View.OnClickListener {

    public final TelsaRaMainActivity.NotificationDetailSheet fragment;
    public final JunkNotificationInfo info;

    public JunkNotificationDeleteListener(TelsaRaMainActivity.NotificationDetailSheet fragment, JunkNotificationInfo notification) {
        this.fragment = fragment;
        this.info = notification;
    }

    @Override
    public void onClick(View v) {
        // Assumes a TelsaRaMainActivity host whose presenter is a TelsaRaView; another type throws
        // ClassCastException.
        final PresentableBaseActivity activity = (TelsaRaMainActivity) fragment.getActivity();
        if(activity == null){
            return;
        }
        ((TelsaRaView)activity.presenter.getPresenter()).showJunkNotification(info);
        fragment.dismissDialog(activity);
    }
}
