// Stand-in for io.bidmachine.media3.common.util.ListenerSet (media3 as repackaged inside the BidMachine
// SDK; not served). The app's merged callbacks implement its Event for cases only the SDK's player
// reaches: invoke(listener) sends one event to one listener.
package io.bidmachine.media3.common.util;

public final class ListenerSet {
    public interface Event {
        void invoke(Object listener);
    }
}
