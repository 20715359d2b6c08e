package scheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Executors for work off the main thread.
 */
public final class WorkerSchedulers {
    /** One background thread: values are handled in the order they come. */
    public static final Executor background = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "worker-background");
        thread.setDaemon(true);
        return thread;
    });
}
