package batterystate;

/**
 * Posted when the battery level changes; batteryPercent is 0 to 100.
 */
public final class BatteryLevelEvent {
    /**
     * This is a percent, not a fraction of one: 57.5 means 57.5 %.
     */
    public final float batteryPercent;

    public BatteryLevelEvent(float batteryPercent) {
        this.batteryPercent = batteryPercent;
    }
}
