/*
 * Combines two Play services tasks into one whose outcome is set by whichever input first succeeds
 * or fails, using one shared TaskResultForwarder as the continuation on both inputs.
 */
package app.tasks;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

import executors.DirectExecutor;

public final class TaskRaceHelper {
  public static final DirectExecutor DIRECT_EXECUTOR = new DirectExecutor();

  // Returns a task that takes the outcome of whichever of the two tasks settles it first.
  public static <T> Task<T> race(Task<T> first, Task<T> second) {
    CancellationTokenSource cancellationSource = new CancellationTokenSource();
    TaskCompletionSource<T> completionSource = new TaskCompletionSource<>(cancellationSource.getToken());
    // Shared by both continuations so the combined task is canceled only once both inputs have
    // ended canceled.
    AtomicBoolean firstCompleted = new AtomicBoolean(false);
    TaskResultForwarder forwarder = new TaskResultForwarder(completionSource, firstCompleted, cancellationSource);
    // The direct executor runs the forwarder on the thread that completes each input, with no
    // handoff.
    first.continueWithTask(DIRECT_EXECUTOR, forwarder);
    second.continueWithTask(DIRECT_EXECUTOR, forwarder);
    return completionSource.getTask();
  }
}
