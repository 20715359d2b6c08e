/*
 * Lazily creates one process-wide router that keeps only the application context of the messaging
 * service passed on the first call.
 */
package push;

import android.content.Context;

import com.welvelix.common.push.service.PushFirebaseMessagingService;

import app.core2.Logger;

public final class PushRouter {
    public static volatile PushRouter instance;
    public static final Logger logger = new Logger("PushRouter");
    public final Context appContext;

    public PushRouter(PushFirebaseMessagingService service) {
        this.appContext = service.getApplicationContext();
    }

    public static PushRouter getInstance(PushFirebaseMessagingService service) {
        // Double-checked locking on a volatile field; a later call with another service instance
        // still returns the first router.
        if (instance == null) {
            synchronized (PushRouter.class) {
                if (instance == null) {
                    instance = new PushRouter(service);
                }
            }
        }
        return instance;
    }
}
