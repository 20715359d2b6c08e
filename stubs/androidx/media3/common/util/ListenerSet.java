// Stand-in for androidx.media3.common.util.ListenerSet (not served as a jar): only its Event, one
// event sent to one listener, which a case of the app's merged callbacks implements.
package androidx.media3.common.util;

public final class ListenerSet {
    public interface Event {
        void invoke(Object listener);
    }
}
