package app.servicestarter;

import android.content.Intent;

/**
 * Fails a foreground start whose service did not report back in time: if the start token is
 * still pending, it is dropped and the callback told.
 */
public final class StartTimeoutRunnable implements Runnable {
    private final ForegroundServiceStarter starter;
    private final String token;
    private final Intent intent;
    private final ForegroundServiceStarter.StartResultCallback callback;

    public StartTimeoutRunnable(ForegroundServiceStarter starter, String token, Intent intent, ForegroundServiceStarter.StartResultCallback callback) {
        this.starter = starter;
        this.token = token;
        this.intent = intent;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Removing the token claims it: if it is already gone, the start was settled elsewhere and
        // nothing is reported, so this callback fires at most once.
        if (starter.pendingStarts.remove(token) != null) {
            // The log call passes null as its second argument.
            ForegroundServiceStarter.logger.error("Start foreground service timeout: " + intent, null);
            callback.onResult(false);
        }
    }
}
