package observer;

import functions.ValueConsumer;

/**
 * Receives a stream's values and errors through two consumers until disposed; an observer made
 * for another (downstream) counts as disposed once that one is.
 */
public final class CallbackObserver<T> {
    public final ValueConsumer onNext;
    public final ValueConsumer onError;
    public final CallbackObserver downstream;
    public volatile boolean disposed;

    public CallbackObserver(ValueConsumer onNext, ValueConsumer onError) {
        this(onNext, onError, null);
    }

    public CallbackObserver(ValueConsumer onNext, ValueConsumer onError, CallbackObserver downstream) {
        this.onNext = onNext;
        this.onError = onError;
        this.downstream = downstream;
    }

    public final void onNext(Object value) {
        if (!isDisposed()) {
            onNext.accept(value);
        }
    }

    public final void onError(Throwable error) {
        if (!isDisposed()) {
            onError.accept(error);
        }
    }

    public final void dispose() {
        disposed = true;
    }

    public final boolean isDisposed() {
        return disposed || (downstream != null && downstream.isDisposed());
    }
}
