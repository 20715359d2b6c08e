package batterydata;

/**
 * Posted with each new battery reading.
 */
public final class BatteryInfoEvent {
    public final BatteryInfoSample batteryInfoSample;

    /**
     * The sample is stored as given, not copied.
     */
    public BatteryInfoEvent(BatteryInfoSample batteryInfoSample) {
        this.batteryInfoSample = batteryInfoSample;
    }
}
