/*
 * Runs work on a wrapped ExecutorService, either at once through execute or one after another
 * through enqueue, which links each runnable onto the task of the one before.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {
    public final ExecutorService executor;
    public final Object lock = new Object();
    public Task<?> lastTask = Tasks.forResult(null);

    public SerialExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    // Chains the runnable after the previously queued work.
    public Task<Void> enqueue(Runnable runnable) {
        synchronized (lock) {
            //noinspection unchecked
            lastTask = lastTask.continueWithTask(executor, _task -> {
                runnable.run();
                return Tasks.forResult(null);
            });
            return (Task<Void>) lastTask;
        }
    }

}
