// Stand-in for androidx.media3.exoplayer.h_2 (the shipped, obfuscated PlayerMessage of media3; not
// served): a = its target, d = message type, e = payload, b(true) = mark as processed. Named by a case of
// the app's merged callback mireria.ui.task.TypedRunnable that only the player's internals reach.
package androidx.media3.exoplayer;

import playback.PlayerException;

public final class h_2 {
    public final Target a;
    public final int d;
    public final Object e;
    public boolean processed;

    public h_2(Target target, int type, Object payload) {
        this.a = target;
        this.d = type;
        this.e = payload;
    }

    /**
     * isDelivered is ignored here; PlayerMessage records it beside the processed flag.
     */
    public synchronized void b(boolean isDelivered) {
        processed = true;
        notifyAll();
    }

    public interface Target {
        void handleMessage(int messageType, Object message) throws PlayerException;
    }
}
