package app.core2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;

/**
 * Starts the app's AsyncTasks on the shared thread pool, so tasks run side by side.
 */
public final class TaskExecutor {
    public static final TaskExecutor instance = new TaskExecutor();
    public static final Config config = new Config();

    private TaskExecutor() {
    }

    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        // THREAD_POOL_EXECUTOR rather than plain execute(), which would run the app's tasks one
        // after another on the serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    @SafeVarargs
    public static <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
        // Same as execute; both names lead to the same call.
        execute(task, params);
    }

    public static boolean isEnabled() {
        return instance != null;
    }

    public static boolean isAvailable() {
        return instance != null;
    }

    /** The staging server may be chosen only in a debuggable build of the app. */
    public static boolean isStagingAllowed() {
        // Until owner.context is set there is no context, and staging is not allowed.
        Context context = config.owner.context;
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static final class Config {
        public final Owner owner = new Owner();
    }

    /** Reaches the running application. */
    public static final class Owner {
        public Context context;

        Owner() {
        }
    }
}
