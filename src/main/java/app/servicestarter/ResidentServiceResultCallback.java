package app.servicestarter;

import android.content.Intent;

/**
 * After the resident service was started in the foreground, starts the waiting intent (a
 * background start is then allowed) and reports its result.
 */
public final class ResidentServiceResultCallback implements ForegroundServiceStarter.StartResultCallback {
    private final ForegroundServiceStarter starter;
    private final Intent intent;
    private final ForegroundServiceStarter.StartResultCallback callback;

    public ResidentServiceResultCallback(ForegroundServiceStarter starter, Intent intent, ForegroundServiceStarter.StartResultCallback callback) {
        this.starter = starter;
        this.intent = intent;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success) {
        if (!success) {
            ForegroundServiceStarter.logger.debug("Resident service not started, can't start " + intent);
            // Unlike OnceResultCallback, the wrapped callback must not be null.
            callback.onResult(false);
            return;
        }
        // The waiting intent is started only after the resident service runs in the foreground,
        // and the start result is passed on.
        callback.onResult(ForegroundServiceStarter.startServiceSafely(starter.appContext, intent));
    }
}
