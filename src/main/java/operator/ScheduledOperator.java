package operator;

import observer.CallbackObserver;

import stream.DataStream;

import java.util.concurrent.Executor;

/**
 * Hands each value (and error) of the source to the observer on the executor.
 */
public final class ScheduledOperator<T> extends DataStream<T> {
    public final DataStream<T> source;
    public final Executor executor;

    public ScheduledOperator(DataStream<T> source, Executor executor) {
        this.source = source;
        this.executor = executor;
    }

    @Override
    public final void subscribe(CallbackObserver observer) {
        source.subscribe(new CallbackObserver(
                value -> executor.execute(() -> observer.onNext(value)),
                error -> executor.execute(() -> observer.onError((Throwable) error)),
                observer));
    }
}
