/*
 * Logs every app-op change. When the notification-posting op changes and notifications are enabled
 * for the app, it asks the toolbar service to rebuild its notification.
 */
package app.toolbar.listener;

import android.app.AppOpsManager;

import app.core2.Logger;

import fancy.lib.toolbar.service.ToolbarService;

import java.util.Objects;

public final class OpChangeListener implements AppOpsManager.OnOpChangedListener {
    public final ToolbarService service;

    public OpChangeListener(ToolbarService toolbarService) {
        this.service = toolbarService;
    }

    @Override
    public final void onOpChanged(String str, String str2) {
        Logger logger = ToolbarService.LOGGER;
        ToolbarService toolbarService = this.service;
        toolbarService.getClass();
        ToolbarService.LOGGER.log("==> onOpChanged, op: " + str + ", packageName: " + str2);
        // Objects.equals accepts a null op. Because of the enabled check, a change that turns
        // notifications off triggers no update.
        if (Objects.equals(str, "android:post_notification") && toolbarService.getNotificationManager().areNotificationsEnabled()) {
            toolbarService.updateNotification();
        }
    }
}
