package sync;

/**
 * A result handed from one thread to another: the waiting side blocks in block() until open() is
 * called.
 */
public final class PendingResult {
    private boolean opened;

    public synchronized void open() {
        opened = true;
        notifyAll();
    }

    /**
     * Does not wake waiters; it only makes later block() calls wait again.
     */
    public synchronized void close() {
        opened = false;
    }

    public synchronized void block() throws InterruptedException {
        // The loop covers spurious wakeups.
        while (!opened) {
            wait();
        }
    }

    public synchronized boolean isOpen() {
        return opened;
    }
}
