package app.recentapp.entry;

/**
 * Screen time at one moment: a session start (or a day) and the time in foreground, in ms.
 */
public final class DailyUsageEntry {
    public final long timestamp;
    /**
     * In ms; it can grow after creation, while the timestamp is fixed.
     */
    public long usageTime;

    public DailyUsageEntry(long timestamp, long usageTime) {
        this.timestamp = timestamp;
        this.usageTime = usageTime;
    }
}
