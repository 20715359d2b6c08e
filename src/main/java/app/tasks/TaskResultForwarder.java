/*
 * Acts as the continuation on both raced tasks: it copies a success or failure into the shared
 * completion source and counts cancellations through the shared flag, canceling the combined task
 * on the second one.
 */
package app.tasks;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskResultForwarder implements Continuation {
  public final TaskCompletionSource completionSource;
  public final AtomicBoolean firstCompleted;
  public final CancellationTokenSource cancellationSource;

  public TaskResultForwarder(
      TaskCompletionSource completionSource,
      AtomicBoolean firstCompleted,
      CancellationTokenSource cancellationSource) {
    this.completionSource = completionSource;
    this.firstCompleted = firstCompleted;
    this.cancellationSource = cancellationSource;
  }

  @Override
  public Object then(Task task) {
    // trySetResult and trySetException have no effect once the combined task is settled, so the
    // later input's outcome is dropped and the first one wins.
    if (task.isSuccessful()) {
      completionSource.trySetResult(task.getResult());
    } else if (task.getException() != null) {
      completionSource.trySetException(task.getException());
    } else if (firstCompleted.getAndSet(true)) {
      // both tasks ended without a result or an error: cancel the combined task
      cancellationSource.cancel();
    }
    // The returned task is only this continuation's own result; callers read the outcome from the
    // completion source's task instead.
    return Tasks.forResult(null);
  }

}
