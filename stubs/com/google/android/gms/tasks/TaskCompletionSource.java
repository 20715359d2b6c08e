// Stand-in for com.google.android.gms.tasks.TaskCompletionSource (Play services tasks, not served):
// makes a Task and settles it once (result, exception, or cancellation through its token).
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public class TaskCompletionSource<TResult> {
    private final SourceTask<TResult> task = new SourceTask<>();

    public TaskCompletionSource() {
    }

    public TaskCompletionSource(CancellationToken cancellationToken) {
        cancellationToken.onCanceledRequested(task::trySetCanceled);
    }

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        if (!task.trySet(result, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(TResult result) {
        return task.trySet(result, null);
    }

    /**
     * A null exception completes the task as successful with a null result; Play services rejects
     * null with a NullPointerException.
     */
    public void setException(Exception e) {
        if (!task.trySet(null, e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /**
     * A null exception is accepted the same way here, unlike Play services.
     */
    public boolean trySetException(Exception e) {
        return task.trySet(null, e);
    }

    static final Executor MAIN_THREAD = new Executor() {
        private Handler handler;

        @Override
        public void execute(Runnable command) {
            synchronized (this) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
            handler.post(command);
        }
    };

    static final Executor DIRECT = Runnable::run;

    /** Settles {@code target} the way {@code source} ended. */
    static <T> void forward(Task<T> source, SourceTask<T> target) {
        if (source.isCanceled()) {
            target.trySetCanceled();
        } else if (source.isSuccessful()) {
            target.trySet(source.getResult(), null);
        } else {
            target.trySet(null, source.getException());
        }
    }

    static final class SourceTask<T> extends Task<T> {
        private final Object lock = new Object();
        private final List<Runnable> pending = new ArrayList<>();
        private boolean complete;
        private boolean canceled;
        private T result;
        private Exception exception;

        boolean trySet(T value, Exception e) {
            synchronized (lock) {
                if (complete) {
                    return false;
                }
                complete = true;
                result = value;
                exception = e;
            }
            flush();
            return true;
        }

        boolean trySetCanceled() {
            synchronized (lock) {
                if (complete) {
                    return false;
                }
                complete = true;
                canceled = true;
            }
            flush();
            return true;
        }

        private void flush() {
            List<Runnable> toRun;
            synchronized (lock) {
                toRun = new ArrayList<>(pending);
                pending.clear();
            }
            for (Runnable r : toRun) {
                r.run();
            }
        }

        /** Runs {@code r} on {@code executor} once this task is complete. */
        private void whenComplete(Executor executor, Runnable r) {
            Runnable dispatch = () -> executor.execute(r);
            synchronized (lock) {
                if (!complete) {
                    pending.add(dispatch);
                    return;
                }
            }
            dispatch.run();
        }

        @Override
        public boolean isComplete() {
            synchronized (lock) {
                return complete;
            }
        }

        @Override
        public boolean isSuccessful() {
            synchronized (lock) {
                return complete && !canceled && exception == null;
            }
        }

        @Override
        public boolean isCanceled() {
            synchronized (lock) {
                return canceled;
            }
        }

        @Override
        public T getResult() {
            synchronized (lock) {
                if (!complete) {
                    throw new IllegalStateException("Task is not yet complete");
                }
                if (canceled) {
                    throw new CancellationException("Task is already canceled.");
                }
                if (exception != null) {
                    throw new RuntimeExecutionException(exception);
                }
                return result;
            }
        }

        @Override
        public Exception getException() {
            synchronized (lock) {
                return exception;
            }
        }

        @Override
        public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            return addOnCompleteListener(MAIN_THREAD, listener);
        }

        @Override
        public Task<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
            whenComplete(executor, () -> listener.onComplete(this));
            return this;
        }

        @Override
        public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
            return addOnSuccessListener(MAIN_THREAD, listener);
        }

        @Override
        public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
            whenComplete(executor, () -> {
                if (isSuccessful()) {
                    listener.onSuccess(result);
                }
            });
            return this;
        }

        @Override
        public Task<T> addOnFailureListener(OnFailureListener listener) {
            return addOnFailureListener(MAIN_THREAD, listener);
        }

        @Override
        public Task<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
            whenComplete(executor, () -> {
                if (!canceled && exception != null) {
                    listener.onFailure(exception);
                }
            });
            return this;
        }

        @Override
        public <C> Task<C> continueWith(Continuation<T, C> continuation) {
            return continueWith(MAIN_THREAD, continuation);
        }

        @Override
        public <C> Task<C> continueWith(Executor executor, Continuation<T, C> continuation) {
            SourceTask<C> next = new SourceTask<>();
            whenComplete(executor, () -> {
                try {
                    next.trySet(continuation.then(this), null);
                } catch (Exception e) {
                    next.trySet(null, unwrap(e));
                }
            });
            return next;
        }

        @Override
        public <C> Task<C> continueWithTask(Continuation<T, Task<C>> continuation) {
            return continueWithTask(MAIN_THREAD, continuation);
        }

        @Override
        public <C> Task<C> continueWithTask(Executor executor, Continuation<T, Task<C>> continuation) {
            SourceTask<C> next = new SourceTask<>();
            whenComplete(executor, () -> {
                Task<C> inner;
                try {
                    inner = continuation.then(this);
                } catch (Exception e) {
                    next.trySet(null, unwrap(e));
                    return;
                }
                chain(inner, next);
            });
            return next;
        }

        @Override
        public <C> Task<C> onSuccessTask(SuccessContinuation<T, C> successContinuation) {
            return onSuccessTask(MAIN_THREAD, successContinuation);
        }

        @Override
        public <C> Task<C> onSuccessTask(Executor executor, SuccessContinuation<T, C> successContinuation) {
            SourceTask<C> next = new SourceTask<>();
            whenComplete(executor, () -> {
                if (canceled) {
                    next.trySetCanceled();
                    return;
                }
                if (exception != null) {
                    next.trySet(null, exception);
                    return;
                }
                Task<C> inner;
                try {
                    inner = successContinuation.then(result);
                } catch (Exception e) {
                    next.trySet(null, unwrap(e));
                    return;
                }
                chain(inner, next);
            });
            return next;
        }

        private static <C> void chain(Task<C> inner, SourceTask<C> next) {
            if (inner == null) {
                next.trySet(null, new NullPointerException("Continuation returned null"));
                return;
            }
            inner.addOnCompleteListener(DIRECT, done -> forward(done, next));
        }

        private static Exception unwrap(Exception e) {
            if (e instanceof RuntimeExecutionException && e.getCause() instanceof Exception) {
                return (Exception) e.getCause();
            }
            return e;
        }
    }
}
