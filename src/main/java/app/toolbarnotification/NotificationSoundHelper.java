/*
 * Silences a notification channel by clearing its sound and audio attributes.
 */
package app.toolbarnotification;

import android.app.NotificationChannel;

public final class NotificationSoundHelper {
   public static void disableSound(NotificationChannel channel) {
      channel.setSound(null, null);
   }
}
