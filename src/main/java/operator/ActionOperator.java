package operator;

import functions.ValueConsumer;

import observer.CallbackObserver;

import stream.DataStream;

/**
 * Runs the action on each value of the source before passing the value on.
 */
public final class ActionOperator<T> extends DataStream<T> {
    public final DataStream<T> source;
    public final ValueConsumer action;

    public ActionOperator(DataStream<T> source, ValueConsumer action) {
        this.source = source;
        this.action = action;
    }

    @Override
    public final void subscribe(CallbackObserver observer) {
        source.subscribe(new CallbackObserver(value -> {
            action.accept(value);
            observer.onNext(value);
        }, error -> observer.onError((Throwable) error), observer));
    }
}
