package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core2.AppContext;
import app.core2.TaskExecutor;

/** The app's tasks do their work off the main thread and hand their result over on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {

    static final class SumTask extends TrackedAsyncTask<Integer, Void, Integer> {
        /**
         * Written on the pool thread and polled from the test thread by idleUntil.
         */
        volatile Thread workThread;
        Thread resultThread;
        Integer result;
        boolean started;
        /**
         * A count of 0 lets await return at once; a test replaces it to hold the work back.
         */
        CountDownLatch release = new CountDownLatch(0);

        @Override
        public void onTaskStart() {
            started = true;
        }

        @Override
        public Integer doWork(Integer... numbers) {
            workThread = Thread.currentThread();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the sum is still computed and returned.
                Thread.currentThread().interrupt();
            }
            int sum = 0;
            for (int n : numbers) {
                sum += n;
            }
            return sum;
        }

        @Override
        public void onResult(Integer result) {
            resultThread = Thread.currentThread();
            this.result = result;
        }
    }

    /**
     * Moves the main looper on 10 ms at a time so posted results run. After five seconds it gives
     * up and leaves the asserts to fail.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.yield();
        }
    }

    @Test
    public void workRunsOnAPoolThreadAndTheResultArrivesOnTheMainThread() {
        SumTask task = new SumTask();
        TaskExecutor.execute(task, 1, 2, 3);

        // onTaskStart has already run by the time execute returns, with no idling.
        assertTrue(task.started);
        // The cache tracks the task while it runs and drops it once the result is delivered.
        assertTrue(TaskCache.getInstance().tasks.containsKey(task.taskId));
        idleUntil(() -> task.result != null);

        assertEquals(Integer.valueOf(6), task.result);
        assertNotSame(Looper.getMainLooper().getThread(), task.workThread);
        assertSame(Looper.getMainLooper().getThread(), task.resultThread);
        assertFalse(TaskCache.getInstance().tasks.containsKey(task.taskId));
    }

    @Test
    public void aCancelledTaskStillDeliversItsResultOnTheMainThread() {
        SumTask task = new SumTask();
        // A count of one holds doWork until after cancel, so the cancel lands mid-work.
        task.release = new CountDownLatch(1);
        TaskExecutor.execute(task, 4, 5);
        idleUntil(() -> task.workThread != null);

        task.cancel(false);
        task.release.countDown();
        idleUntil(() -> task.result != null);

        assertTrue(task.isCancelled());
        // cancel(false) does not interrupt the work; 4 + 5 = 9 still reaches onResult.
        assertEquals(Integer.valueOf(9), task.result);
        assertSame(Looper.getMainLooper().getThread(), task.resultThread);
    }

    @Test
    public void runOnMainThreadPostsFromAWorkerAndRunsAtOnceOnTheMainThread() throws Exception {
        final Thread[] ranOn = new Thread[2];
        AppContext.runOnMainThread(() -> ranOn[0] = Thread.currentThread());
        // Called on the main thread, it runs before returning, with no idle needed.
        assertSame(Looper.getMainLooper().getThread(), ranOn[0]);

        Thread worker = new Thread(() -> AppContext.runOnMainThread(() -> ranOn[1] = Thread.currentThread()));
        worker.start();
        worker.join();
        // Called from a worker, it is posted and runs only once the main looper is idled.
        idleUntil(() -> ranOn[1] != null);
        assertSame(Looper.getMainLooper().getThread(), ranOn[1]);
    }
}
