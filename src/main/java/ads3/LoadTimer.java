package ads3;

/**
 * Remembers when the last ad load started (elapsedRealtime).
 */
public final class LoadTimer {
    public static volatile LoadTimer instance;
    /**
     * Zero until the first load. Compare it with SystemClock.elapsedRealtime(), not wall-clock
     * time.
     */
    public long startTimeMillis;

    public static LoadTimer getInstance() {
        if (instance == null) {
            synchronized (LoadTimer.class) {
                if (instance == null) {
                    instance = new LoadTimer();
                }
            }
        }
        return instance;
    }
}
