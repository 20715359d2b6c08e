/*
 * Receives each new network speed reading from the monitor thread.
 */
package app.traffic;

import util.LongPair;

public interface TrafficObserver {

    void onTrafficUpdate(LongPair speed);
}
