package operator;

import functions.Function2;

import observer.CallbackObserver;

import stream.DataStream;

/**
 * Passes on the mapper's result for each value of the source; a mapper failure goes to the
 * observer's error handler.
 */
public final class MappingOperator<T, R> extends DataStream<R> {
    public final DataStream<T> source;
    public final Function2 mapper;

    public MappingOperator(DataStream<T> source, Function2 mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final void subscribe(CallbackObserver observer) {
        source.subscribe(new CallbackObserver(value -> {
            Object result;
            try {
                result = mapper.apply(value);
            } catch (Throwable t) {
                observer.onError(t);
                return;
            }
            observer.onNext(result);
        }, error -> observer.onError((Throwable) error), observer));
    }
}
