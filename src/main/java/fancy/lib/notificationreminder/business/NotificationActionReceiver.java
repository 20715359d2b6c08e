/*
 * Handles broadcast intents sent from notification action buttons. For the dismiss action, it
 * cancels the notification whose id came in the intent and reports a dismiss-click analytics event
 * that carries the notification's jump target. Intents with no action, or with no non-negative
 * notification id, are ignored.
 */
package fancy.lib.notificationreminder.business;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import analytics.Analytics;

import java.util.HashMap;

import app.core2.Logger;

public class NotificationActionReceiver extends BroadcastReceiver {
    public static final Logger logger = new Logger("NotificationActionReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        logger.debug("==> onReceive");
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            // A missing id extra yields -1, which fails the check below, so an intent without an
            // id cancels nothing.
            int notifyId = intent.getIntExtra("key_notification_id", -1);
            if (notifyId >= 0) {
                String jumpTo = intent.getStringExtra("key_notification_jump_to");
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Only the dismiss action does anything; any other non-empty action passes through
                // silently.
                if (action.equals("notification_action_dismiss")) {
                    nm.cancel(notifyId);
                    logger.debug("dismiss notification: " + notifyId);

                    Analytics analytics = Analytics.getInstance();
                    HashMap<String, Object> params = new HashMap<>();
                    // An absent or empty jump target is sent as the literal string "null", so the
                    // "to" parameter is always present.
                    params.put("to", TextUtils.isEmpty(jumpTo) ? "null" : jumpTo);
                    analytics.sendEvent("CLK_NotificationReminderDismissButton", params);
                }
            }
        }
    }
}
