/*
 * Binds one boolean result to the consumer that takes it, so the call can run later as a plain
 * Runnable.
 */
package app.beforeafter;

import java.util.function.Consumer;

public final class ResultDispatchRunnable implements Runnable {
    public final Consumer<Boolean> consumer;
    public final boolean result;

    public ResultDispatchRunnable(CompareViewResizeConsumer consumer, boolean result) {
        this.consumer = consumer;
        this.result = result;
    }

    @Override
    public void run() {
        consumer.accept(result);
    }
}
