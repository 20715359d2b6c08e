package app.servicestarter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Passes only the first result on to the wrapped callback (which may be null).
 */
public final class OnceResultCallback implements ForegroundServiceStarter.StartResultCallback {
    private final ForegroundServiceStarter.StartResultCallback callback;
    private final AtomicBoolean reported = new AtomicBoolean(false);

    public OnceResultCallback(ForegroundServiceStarter.StartResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success) {
        // Only the first result gets through, even among concurrent ones. The flag is set even
        // when there is no wrapped callback.
        if (reported.compareAndSet(false, true) && callback != null) {
            callback.onResult(success);
        }
    }
}
