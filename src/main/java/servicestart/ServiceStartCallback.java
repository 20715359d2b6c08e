package servicestart;

import app.core2.Logger;
import app.servicestarter.ForegroundServiceStarter;

/**
 * Start callback for the app lock service starts: the result is only logged.
 */
public final class ServiceStartCallback implements ForegroundServiceStarter.StartResultCallback {
    public static final Logger LOG = Logger.create(ServiceStartCallback.class);

    @Override
    public void onResult(boolean success) {
        // A failed start is only logged, not retried or reported.
        LOG.debug("Start service result: " + success);
    }
}
