package app.servicestarter;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * The pending intent an alarm fires to start a service in the foreground.
 */
public final class AlarmIntentFactory {
    private AlarmIntentFactory() {
    }

    public static PendingIntent createPendingIntent(Context context, Intent intent) {
        // Request code 0 with FLAG_UPDATE_CURRENT: intents that match share one PendingIntent, and
        // a later call replaces its extras.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // From Android O a background app can't start a service plainly, so the alarm starts it in
        // the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0, intent, flags);
        }
        return PendingIntent.getService(context, 0, intent, flags);
    }
}
