package reactive.observers;

import reactive.Observer;
import reactive.disposables.Disposable;
import reactive.functions.Consumer;
import reactive.functions.Functions;

/**
 * Hands each item to onNext and an error to onError until disposed; an error disposes it.
 */
public final class LambdaObserver<T> implements Observer<T>, Disposable {
    public final Consumer<? super T> onNext;
    public final Consumer<? super Throwable> onError;
    private volatile boolean disposed;

    public LambdaObserver(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        this.onNext = onNext;
        this.onError = onError;
    }

    @Override
    public void onNext(T value) {
        if (disposed) {
            return;
        }
        try {
            onNext.accept(value);
        } catch (Throwable t) {
            onError(t);
        }
    }

    @Override
    public void onError(Throwable error) {
        if (disposed) {
            return;
        }
        disposed = true;
        try {
            onError.accept(error);
        } catch (Throwable t) {
            Functions.LOG.error(null, t);
        }
    }

    @Override
    public void dispose() {
        disposed = true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
