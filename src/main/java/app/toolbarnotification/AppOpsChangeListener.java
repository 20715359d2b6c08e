/*
 * Watches app-op changes for the battery toolbar service. Every change is logged; only a change to
 * the notification-posting op, seen while notifications are enabled, makes the service refresh its
 * toolbar notification.
 */
package app.toolbarnotification;

import android.app.AppOpsManager;

import fancy.battery.toolbar.BatteryToolbarService;

import java.util.Objects;

public final class AppOpsChangeListener implements AppOpsManager.OnOpChangedListener {
   public final BatteryToolbarService service;

   public AppOpsChangeListener(BatteryToolbarService service) {
      this.service = service;
   }

   @Override
   public final void onOpChanged(String op, String packageName) {
      BatteryToolbarService toolbarService = this.service;
      // Logged for every op, including those the check below ignores.
      BatteryToolbarService.logger.debug("==> onOpChanged, op: " + op + ", packageName: " + packageName);
      // Bring the toolbar back once posting notifications is allowed again
      if (Objects.equals(op, "android:post_notification") && toolbarService.getNotificationManager().areNotificationsEnabled()) {
         toolbarService.refreshToolbarNotification();
      }
   }
}
