package perf;

/**
 * Process-wide performance monitor (the Firebase Performance entry point of the ad loaders); the
 * loaders touch it so it exists before their traces start.
 */
public final class PerformanceMonitor {
    public static volatile PerformanceMonitor instance;

    public static PerformanceMonitor getInstance() {
        // The outer check skips the lock after the first call. The volatile field makes the built
        // instance visible to other threads.
        if (instance == null) {
            synchronized (PerformanceMonitor.class) {
                if (instance == null) {
                    instance = new PerformanceMonitor();
                }
            }
        }
        return instance;
    }
}
