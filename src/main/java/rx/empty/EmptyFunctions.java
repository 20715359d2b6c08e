/*
 * Provides shared, stateless placeholders for places that need some callback but want no effect.
 * These are a Runnable that does nothing, an action with no behaviour, a consumer that ignores its
 * input, and an error consumer that forwards the error to RxJavaPlugins. Each placeholder
 * overrides toString with a fixed name, so it is easy to spot in logs or debuggers.
 */
package rx.empty;

import app.util.function.ThrowingConsumer;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;

public final class EmptyFunctions {
    /**
     * The placeholders hold no state, so one shared instance of each is enough.
     */
    public static final EmptyRunnable emptyRunnable = new EmptyRunnable();
    public static final EmptyAction emptyAction = new EmptyAction();
    public static final EmptyConsumer emptyConsumer = new EmptyConsumer();
    public static final ErrorConsumer errorConsumer = new ErrorConsumer();

    public static final class EmptyRunnable implements Runnable {
        @Override
        public void run() {
        }

        @Override
        public String toString() {
            return "EmptyRunnable";
        }
    }

    /**
     * Implements no interface; its only behaviour is the fixed toString.
     */
    public static final class EmptyAction {
        @Override
        public String toString() {
            return "EmptyAction";
        }
    }

    public static final class EmptyConsumer implements ThrowingConsumer<Object> {
        @Override
        public void accept(Object t) {
        }

        @Override
        public String toString() {
            return "EmptyConsumer";
        }
    }

    /**
     * Reports an error to RxJavaPlugins wrapped in OnErrorNotImplementedException. A null argument is
     * reported with a NullPointerException cause and a null message. Any non-Throwable argument
     * throws ClassCastException.
     */
    public static final class ErrorConsumer implements ThrowingConsumer {
        @Override
        public void accept(Object o) throws Exception {
            Throwable throwable = (Throwable) o;
            // RxJavaPlugins.onError passes the error to the installed error handler if there is
            // one. Otherwise it prints the error and hands it to the current thread's
            // uncaught-exception handler.
            RxJavaPlugins.onError(new OnErrorNotImplementedException(throwable == null ? null : throwable.getMessage(), throwable == null ? new NullPointerException() : throwable));
        }
    }
}
