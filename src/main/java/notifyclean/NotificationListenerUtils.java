package notifyclean;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Whether this app's notification listener is switched on in the system settings.
 */
public final class NotificationListenerUtils {

    public static boolean isEnabled(Context context) {
        // The setting is a colon-separated list of "package/class" component names. A null or
        // empty value means none are enabled.
        String enabled = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        String packageName = context.getPackageName();
        for (String component : enabled.split(":")) {
            // Matching "package/" rather than the bare name keeps a package whose name merely
            // begins with ours from matching.
            if (component.startsWith(packageName + "/")) {
                return true;
            }
        }
        return false;
    }
}
