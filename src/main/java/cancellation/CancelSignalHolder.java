package cancellation;

import android.os.CancellationSignal;

/**
 * Cancellation of one fingerprint identification. The CancellationSignal is made when the
 * identification starts; cancel before that marks the holder so the signal is cancelled at once.
 */
public final class CancelSignalHolder {
    public boolean cancelled;
    public CancellationSignal cancellationSignal;

    /**
     * The flag is set first, so code that makes the signal later can see it and cancel at once. A
     * signal that already exists is cancelled here.
     */
    public synchronized void cancel() {
        cancelled = true;
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }
}
