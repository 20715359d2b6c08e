package channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Notification channels of the app's own features.
 */
public final class NotificationChannels {
    private NotificationChannels() {
    }

    /** The channel of the video compression progress notification. */
    public static NotificationChannel create(String name) {
        // Low importance shows without sound. The id is fixed, and only the name varies.
        return new NotificationChannel("video_compression", name, NotificationManager.IMPORTANCE_LOW);
    }
}
