package reactive.operators;

import reactive.Observable;
import reactive.Observer;
import reactive.functions.Function;

/**
 * Passes each item of the source through mapper; a mapper failure becomes an error.
 */
public final class MapObservable<T, R> extends Observable<R> {
    public final Observable<T> source;
    public final Function<? super T, ? extends R> mapper;

    public MapObservable(Observable<T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(final Observer<? super R> observer) {
        source.subscribe(new Observer<T>() {
            @Override
            public void onNext(T value) {
                R mapped;
                try {
                    mapped = mapper.apply(value);
                } catch (Throwable t) {
                    observer.onError(t);
                    return;
                }
                observer.onNext(mapped);
            }

            @Override
            public void onError(Throwable error) {
                observer.onError(error);
            }
        });
    }
}
