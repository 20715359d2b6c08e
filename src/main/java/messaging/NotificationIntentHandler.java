package messaging;

import android.content.Intent;
import android.os.Bundle;

import app.core2.Logger;

/**
 * Notes the opening of a notification that Google Play services showed for the app (a proxied
 * notification): only messages sent with analytics on ("google.c.a.e" = "1") are recorded.
 */
public final class NotificationIntentHandler {
    public static final Logger LOG = new Logger("NotificationIntentHandler");

    public static void handle(Intent intent) {
        // A null intent, missing extras, or an analytics flag other than exactly "1" logs nothing.
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null || !"1".equals(extras.getString("google.c.a.e"))) {
            return;
        }
        LOG.d("Notification opened, message id: " + extras.getString("google.message_id"), null);
    }
}
