package reactive;

/**
 * Receives the items of an {@link Observable}.
 */
public interface Observer<T> {
    void onNext(T value);

    void onError(Throwable error);
}
