/*
 * Builds three process-wide pools on class load that differ only in thread-name prefix and thread
 * priority, with sizes taken from the CPU count. executor and backgroundExecutor, like
 * highPriority, refer to the high pool, so work sent through any of those four fields shares one
 * queue and one set of threads.
 */
package app.core2;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPools {

    public static final ThreadPoolExecutor highPriorityPool;
    public static final ThreadPoolExecutor normalPriorityPool;
    public static final ThreadPoolExecutor lowPriorityPool;
    /** The high-priority pool, under the names some callers use. */
    public static final ThreadPoolExecutor highPriority;
    public static final ThreadPoolExecutor executor;
    public static final ThreadPoolExecutor backgroundExecutor;

    static {
        // Example: with 4 CPUs each pool has a core size of 5 and a maximum of 9.
        final int cpuCount = Runtime.getRuntime().availableProcessors();
        final int corePoolSize = cpuCount + 1;
        final int maxPoolSize = 2 * cpuCount + 1;
        final long keepAliveTimeSecond = 1L;
        ThreadFactory factoryHigh = new ThreadFactory() {
            // Starts at 1, so the first thread of this pool is named "ThreadPools:High #1"; each
            // factory counts on its own.
            public final AtomicInteger counter = new AtomicInteger(1);
            @NonNull
            @Override
            public final Thread newThread(@NonNull Runnable runnable) {
                Thread thread = new Thread(runnable, "ThreadPools:High #" + counter.getAndIncrement());
                // Java priority 10, against 5 for the normal pool and 1 for the low pool.
                thread.setPriority(Thread.MAX_PRIORITY);
                return thread;
            }
        };
        ThreadFactory factoryNormal = new ThreadFactory() {
            public final AtomicInteger counter = new AtomicInteger(1);
            @NonNull
            @Override
            public final Thread newThread(@NonNull Runnable runnable) {
                Thread thread = new Thread(runnable, "ThreadPools:Normal #" + counter.getAndIncrement());
                thread.setPriority(Thread.NORM_PRIORITY);
                return thread;
            }
        };
        ThreadFactory factoryLow = new ThreadFactory() {
            public final AtomicInteger counter = new AtomicInteger(1);
            @NonNull
            @Override
            public final Thread newThread(@NonNull Runnable runnable) {
                Thread thread = new Thread(runnable, "ThreadPools:Low #" + counter.getAndIncrement());
                thread.setPriority(Thread.MIN_PRIORITY);
                return thread;
            }
        };
        // The queues are unbounded, so a ThreadPoolExecutor grows only to the core size, queues
        // everything else and rejects nothing for lack of space; the maximum size and the
        // keep-alive then do not come into play.
        LinkedBlockingQueue<Runnable> highQueue = new LinkedBlockingQueue<>();
        LinkedBlockingQueue<Runnable> normalQueue = new LinkedBlockingQueue<>();
        LinkedBlockingQueue<Runnable> lowQueue = new LinkedBlockingQueue<>();

        highPriorityPool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTimeSecond, TimeUnit.SECONDS, highQueue, factoryHigh);
        normalPriorityPool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTimeSecond, TimeUnit.SECONDS, normalQueue, factoryNormal);
        lowPriorityPool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTimeSecond, TimeUnit.SECONDS, lowQueue, factoryLow);
        highPriority = highPriorityPool;
        // The same object as highPriorityPool, not a separate pool, so shutting it down stops all
        // four names.
        executor = highPriorityPool;
        backgroundExecutor = highPriorityPool;
    }
}
