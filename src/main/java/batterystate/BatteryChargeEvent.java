package batterystate;

/**
 * Posted with the estimated time to full charge in milliseconds.
 */
public final class BatteryChargeEvent {
    /**
     * In milliseconds, so 5400000 means 90 minutes to full.
     */
    public final long time;

    public BatteryChargeEvent(long time) {
        this.time = time;
    }
}
