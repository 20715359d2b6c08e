package app.core2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The running application and the main-thread handler, set by BaseApplication.onCreate, with
 * helpers to run work on the main thread or in the background.
 */
public final class AppContext {
    public static BaseApplication application;
    public static BaseApplication instance;
    public static Context context;
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The same object as handler, so posts through either share one queue.
     */
    public static Handler mainHandler = handler;

    private AppContext() {
    }

    /**
     * Always queues, even when called from the main thread.
     */
    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    /** Runs at once on the main thread, else posts to it. */
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs before this returns, not after work already queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static void runOnMain(Runnable runnable) {
        runOnMainThread(runnable);
    }

    /** Runs in the background on the shared normal-priority pool. */
    public static void execute(Runnable runnable) {
        ThreadPools.normalPriorityPool.execute(runnable);
    }
}
