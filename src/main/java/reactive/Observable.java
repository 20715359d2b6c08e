package reactive;

import reactive.operators.ObserveOnObservable;

/**
 * A source of items that observers subscribe to.
 */
public abstract class Observable<T> {

    public final void subscribe(Observer<? super T> observer) {
        subscribeActual(observer);
    }

    public abstract void subscribeActual(Observer<? super T> observer);

    /** Delivers this source's items on the given scheduler. */
    public final ObserveOnObservable<T> observeOn(Scheduler scheduler) {
        return new ObserveOnObservable<>(this, scheduler);
    }
}
