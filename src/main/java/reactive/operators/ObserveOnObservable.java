package reactive.operators;

import reactive.Observable;
import reactive.Observer;
import reactive.Scheduler;

/**
 * Re-delivers the source's items and errors on a scheduler.
 */
public final class ObserveOnObservable<T> extends Observable<T> {
    public final Observable<T> source;
    public final Scheduler scheduler;

    public ObserveOnObservable(Observable<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(final Observer<? super T> observer) {
        source.subscribe(new Observer<T>() {
            @Override
            public void onNext(final T value) {
                scheduler.scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        observer.onNext(value);
                    }
                });
            }

            @Override
            public void onError(final Throwable error) {
                scheduler.scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        observer.onError(error);
                    }
                });
            }
        });
    }
}
