/*
 * Wraps one speed reading so that observers.forEach can pass it to each observer in turn. Because
 * it implements the raw Consumer type, accept receives an Object and casts it to TrafficObserver
 * before delivering the reading.
 */
package app.traffic;

import java.util.function.Consumer;

import util.LongPair;

public final class TrafficObserverNotifier implements Consumer {

    public final LongPair speed;

    public TrafficObserverNotifier(LongPair speed) {
        this.speed = speed;
    }

    @Override
    public final void accept(Object observer) {
	TrafficObserver to = (TrafficObserver) observer;
	to.onTrafficUpdate(speed);
    }
}
