/*
 * Contract for a notification reminder: its identity, enabled check, gating and showing.
 */
package app.notification.reminder;

public interface ReminderItem {
    String getTypeName();

    int getNotificationId();

    boolean isEnabled();

    boolean remind();

    boolean shouldRemind();
}
