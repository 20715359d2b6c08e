package reactive.android;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.Executor;

/**
 * The main thread as an RxJava scheduler: work is posted to a Handler on the main Looper.
 */
public final class MainThreadSchedulers {
    /**
     * One shared scheduler. Every task is posted to the queue and never run inline, even when it
     * is scheduled from the main thread.
     */
    private static final Scheduler MAIN = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            // A new Handler per task, but all of them feed the one main Looper queue.
            new Handler(Looper.getMainLooper()).post(command);
        }
    });

    private MainThreadSchedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN;
    }
}
