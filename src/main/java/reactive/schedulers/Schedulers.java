package reactive.schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import reactive.Scheduler;

public final class Schedulers {
    /** Work that waits on disk or network. */
    public static final Scheduler IO = new ExecutorScheduler(Executors.newCachedThreadPool());
    /** Short CPU work; items stay in order on one thread. */
    public static final Scheduler COMPUTATION = new ExecutorScheduler(Executors.newSingleThreadExecutor());

    private Schedulers() {
    }

    public static final class ExecutorScheduler extends Scheduler {
        public final ExecutorService executor;

        public ExecutorScheduler(ExecutorService executor) {
            this.executor = executor;
        }

        @Override
        public void scheduleDirect(Runnable run) {
            executor.execute(run);
        }
    }
}
