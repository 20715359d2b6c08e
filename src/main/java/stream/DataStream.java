package stream;

import observer.CallbackObserver;

import operator.ScheduledOperator;

import java.util.concurrent.Executor;

/**
 * A source of values that observers subscribe to; each operator wraps the stream before it.
 */
public abstract class DataStream<T> {

    public abstract void subscribe(CallbackObserver observer);

    /** The same values, handed to the observer on the given executor (e.g. the main thread). */
    public final DataStream<T> deliverOn(Executor executor) {
        return new ScheduledOperator<>(this, executor);
    }
}
