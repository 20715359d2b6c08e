/*
 * Runs a stream of jobs supplied by a callback on a fixed pool, keeping at most maxThreads in
 * flight. startTasks pulls the first jobs by index. When a job ends, its worker counts it and
 * reports the result. The worker then either shuts the pool down, if the callback says the work is
 * finished or cancelled, or pulls the next job and submits it. All getTask and onTaskResult calls
 * run under the runner's lock, so the callback sees them one at a time.
 */
package app.core2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskRunner<ReturnValue, Task extends TaskRunner.Job<ReturnValue>> {

    public static final Logger LOG = Logger.forClass(TaskRunner.class);

    /**
     * getTask returns null when no job has that index; isFinished receives the count of ended
     * jobs, including jobs that threw.
     */
    public interface TaskCallback<Task, ReturnValue> {

        @Nullable
        Task getTask(int currentTaskIndex);

        void onTaskResult(int finishedTaskCount, Task task, ReturnValue result);

        boolean isFinished(int finishedTaskCount);

        boolean isCancelled();
    }

    public abstract static class Job<ReturnValue> {

        public abstract ReturnValue compute();
    }

    public final ExecutorService executor;
    public final int maxThreads;
    public final TaskCallback<Task, ReturnValue> callback;
    public final AtomicInteger nextTaskIndex = new AtomicInteger(0);
    public final AtomicInteger completedCount = new AtomicInteger(0);

    public TaskRunner(int maxThreads, @NonNull TaskCallback<Task, ReturnValue> callback) {
        this.maxThreads = maxThreads;
        this.callback = callback;
        executor = Executors.newFixedThreadPool(maxThreads);
    }

    /**
     * @return true if some tasks started successfully
     */
    public final boolean startTasks() {
        // Example: maxThreads is 4 and the callback has two jobs. Indices 0 and 1 start, index 2
        // returns null and ends the loop, startTasks returns true, and nextTaskIndex is left at 3.
        int nTasks = 0;
        for (int i = 0; i < maxThreads; ++i) {
            Task task;
            synchronized (TaskRunner.this) {
                task = callback.getTask(nextTaskIndex.getAndIncrement());
            }
            if (task == null) {
                break;
            }
            executor.execute(new TaskWorker(task));
            nTasks++;
        }

        // With no job started, no worker exists to shut the pool down, so it is closed here.
        if (nTasks == 0) {
            // Nothing to run, shut the executor down
            executor.shutdown();
            executor.shutdownNow();
        }

        return nTasks > 0;
    }

    public final void runAndWait() {
        if (startTasks()) {
            try {
                // Blocks until a worker has shut the executor down and the running jobs have
                // ended, or for at most 10 hours; when startTasks returns false, nothing is
                // awaited.
                executor.awaitTermination(10, TimeUnit.HOURS);
            } catch (InterruptedException e) {
                LOG.error(null, e);
            }
        }
    }

    public final class TaskWorker implements Runnable {

        public final Task task;

        public TaskWorker(Task task) {
            this.task = task;
        }

        @Override
        public final void run() {
            LOG.debug("Task start, " + Thread.currentThread().getName());
            ReturnValue returnValue = null;
            // A separate flag lets a job that returns null still be reported, while a job that
            // threw a RuntimeException is not reported.
            boolean computed = false;
            try {
                returnValue = task.compute();
                computed = true;
            } catch (RuntimeException e) {
                LOG.error(null, e);
            }
            // Counts from 1, so after the third job ends, finishedTaskCount is 3, whichever job
            // that was.
            int finishedTaskCount = completedCount.incrementAndGet();
            synchronized (TaskRunner.this) {
                if (computed) {
                    callback.onTaskResult(finishedTaskCount, task, returnValue);
                }
            }
            // Next task
            if (callback.isFinished(finishedTaskCount)) {
                // The state is checked again under the lock so that only the first worker to see
                // the end calls shutdown; shutdownNow then interrupts workers still running and
                // drops queued ones.
                if (!executor.isShutdown()) {
                    synchronized (TaskRunner.this) {
                        if (!executor.isShutdown()) {
                            executor.shutdown();
                            executor.shutdownNow();
                        }
                    }
                }
                LOG.debug("All tasks done!");
            } else if (callback.isCancelled()) {
                if (!executor.isShutdown()) {
                    synchronized (TaskRunner.this) {
                        if (!executor.isShutdown()) {
                            executor.shutdown();
                            executor.shutdownNow();
                        }
                    }
                }
                LOG.debug("Tasks cancelled!");
            } else {
                Task nextTask;
                synchronized (TaskRunner.this) {
                    // The next job runs in a new worker on the same pool, so each finished job
                    // frees one slot for one successor.
                    nextTask = callback.getTask(nextTaskIndex.getAndIncrement());
                }
                if (nextTask != null) {
                    executor.execute(new TaskWorker(nextTask));
                } else {
                    // The pool stays open here; it closes only once isFinished or isCancelled
                    // returns true in some worker.
                    LOG.debug("No more tasks to do.");
                }
            }
            LOG.debug("Task end, " + Thread.currentThread().getName());
        }
    }
}
