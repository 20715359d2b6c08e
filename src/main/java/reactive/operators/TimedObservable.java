package reactive.operators;

import reactive.Observable;
import reactive.Observer;
import reactive.Scheduler;

/**
 * Emits each item of the source wrapped with the time the scheduler reads when it arrives.
 */
public final class TimedObservable<T> extends Observable<TimedObservable.Timed<T>> {
    public final Observable<T> source;
    public final Scheduler scheduler;

    public TimedObservable(Observable<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(final Observer<? super Timed<T>> observer) {
        source.subscribe(new Observer<T>() {
            @Override
            public void onNext(T value) {
                observer.onNext(new Timed<>(value, scheduler.now()));
            }

            @Override
            public void onError(Throwable error) {
                observer.onError(error);
            }
        });
    }

    public static final class Timed<T> {
        public final T value;
        public final long time;

        public Timed(T value, long time) {
            this.value = value;
            this.time = time;
        }
    }
}
