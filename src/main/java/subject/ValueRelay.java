package subject;

import observer.CallbackObserver;

import operator.ScheduledOperator;

import stream.DataStream;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * A stream the app pushes values into; every subscribed observer gets each value.
 */
public final class ValueRelay<T> extends DataStream<T> {
    public final CopyOnWriteArrayList<CallbackObserver> observers = new CopyOnWriteArrayList<>();

    @Override
    public final void subscribe(CallbackObserver observer) {
        observers.add(observer);
    }

    public final void push(T value) {
        for (CallbackObserver observer : observers) {
            if (observer.isDisposed()) {
                observers.remove(observer);
            } else {
                observer.onNext(value);
            }
        }
    }

    public final void accept(T value) {
        push(value);
    }

    /** The values handed on on the given executor (e.g. a background thread). */
    public final ScheduledOperator<T> runOn(Executor executor) {
        return new ScheduledOperator<>(this, executor);
    }
}
