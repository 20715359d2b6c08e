package batterystate;

/**
 * Posted with the estimated remaining battery life in milliseconds.
 */
public final class BatteryLifeEvent {
    /**
     * In milliseconds, so 7200000 means two hours left.
     */
    public final long time;

    public BatteryLifeEvent(long time) {
        this.time = time;
    }
}
