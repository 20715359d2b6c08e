package messaging;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The messaging preferences ("proxy_notification_initialized", "proxy_retention"), kept in one
 * private preferences file.
 */
public final class NotificationPrefs {
    private NotificationPrefs() {
    }

    public static SharedPreferences getPreferences(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Falls back to the given context when it has no application context.
        if (applicationContext != null) {
            context = applicationContext;
        }
        // A fixed file name, so every caller shares this one file.
        return context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }
}
