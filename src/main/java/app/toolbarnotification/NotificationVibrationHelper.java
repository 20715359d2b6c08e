/*
 * Turns off vibration on the given channel, leaving its other settings untouched.
 */
package app.toolbarnotification;

import android.app.NotificationChannel;

public final class NotificationVibrationHelper {
        public static void disableVibration(NotificationChannel channel) {
            channel.enableVibration(false);
        }

}
