// Stand-in for androidx.core.app.NotificationManagerCompat (not served as a jar): posts, cancels and
// checks notifications through the platform NotificationManager; lists the packages that have a
// notification listener enabled from the secure setting.
package androidx.core.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

import java.util.HashSet;
import java.util.Set;

public final class NotificationManagerCompat {
    private final Context mContext;
    private final NotificationManager mNotificationManager;

    private NotificationManagerCompat(Context context) {
        mContext = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    public static Set<String> getEnabledListenerPackages(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        Set<String> packages = new HashSet<>();
        if (enabled != null && !enabled.isEmpty()) {
            for (String component : enabled.split(":", -1)) {
                ComponentName cn = ComponentName.unflattenFromString(component);
                if (cn != null) {
                    packages.add(cn.getPackageName());
                }
            }
        }
        return packages;
    }

    public void notify(int id, Notification notification) {
        notify(null, id, notification);
    }

    public void notify(String tag, int id, Notification notification) {
        mNotificationManager.notify(tag, id, notification);
    }

    public void cancel(int id) {
        cancel(null, id);
    }

    public void cancel(String tag, int id) {
        mNotificationManager.cancel(tag, id);
    }

    public void cancelAll() {
        mNotificationManager.cancelAll();
    }

    public boolean areNotificationsEnabled() {
        return mNotificationManager.areNotificationsEnabled();
    }

    /**
     * Calls the platform directly; the library does nothing below API 26, where
     * NotificationChannel is missing.
     */
    public void createNotificationChannel(NotificationChannel channel) {
        mNotificationManager.createNotificationChannel(channel);
    }
}
