package app.events;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.util.List;
import java.util.Map;

/**
 * Sends the purchases found by a billing query as purchase events (kind 0); a query that did not
 * answer OK (response code 0) sends nothing.
 */
public final class EventSendTask implements Runnable {
    public final int kind;
    public final int responseCode;
    public final List<? extends Map<String, ?>> params;

    public EventSendTask(int kind, int responseCode, List<? extends Map<String, ?>> params) {
        this.kind = kind;
        this.responseCode = responseCode;
        this.params = params;
    }

    @Override
    public final void run() {
        // Only kind 0 with response code 0 and a list is sent. Anything else is dropped without
        // notice.
        if (kind != 0 || responseCode != 0 || params == null) {
            return;
        }
        Context context = FacebookSdk.getApplicationContext();
        // Without the SDK's application context, nothing is logged.
        if (context == null) {
            return;
        }
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        for (Map<String, ?> purchase : params) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, ?> entry : purchase.entrySet()) {
                // Every value becomes text, so numbers arrive as strings and a null arrives as
                // "null".
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
            logger.logEvent("fb_mobile_purchase", bundle);
        }
    }
}
