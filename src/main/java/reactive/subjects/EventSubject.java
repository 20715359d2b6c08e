package reactive.subjects;

import java.util.concurrent.CopyOnWriteArrayList;

import reactive.Observable;
import reactive.Observer;

/**
 * Hot source: each item passed to onNext goes to the observers subscribed at that time.
 */
public final class EventSubject<T> extends Observable<T> {
    private final CopyOnWriteArrayList<Observer<? super T>> observers = new CopyOnWriteArrayList<>();

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        observers.add(observer);
    }

    public void onNext(T value) {
        for (Observer<? super T> observer : observers) {
            observer.onNext(value);
        }
    }
}
