package reactive;

/**
 * Runs work on some thread: a pool, or the main thread.
 */
public abstract class Scheduler {
    public abstract void scheduleDirect(Runnable run);

    public long now() {
        return System.currentTimeMillis();
    }
}
