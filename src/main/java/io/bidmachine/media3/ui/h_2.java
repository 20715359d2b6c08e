package io.bidmachine.media3.ui;

import java.util.ArrayList;

import app.taldator.NotificationListView;

import fancy.lib.telsara.model.JunkNotificationInfo;
import fancy.lib.telsara.ui.presenter.TelsaRaMainPresenter;

/**
 * Runnable run by the app on a worker thread; its kind picks the action on the captured target.
 * Kind 2: loads the caught junk notifications and shows them on the notification cleaner screen.
 */
public final class h_2 implements Runnable {
    public final Object target;
    public final int kind;

    public h_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                TelsaRaMainPresenter presenter = (TelsaRaMainPresenter) target;
                // The database query runs on the calling worker thread; only the view update is
                // posted.
                ArrayList<JunkNotificationInfo> notifications = presenter.cleanManager.databaseManager.queryJunkNotifications();
                // Views may only be touched on the main thread, and the view may be detached by
                // then, hence the null check.
                presenter.mainHandler.post(() -> {
                    NotificationListView view = (NotificationListView) presenter.view;
                    if (view != null) {
                        view.showNotifications(notifications);
                    }
                });
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
