package batterystate;

/**
 * Posted when the device starts or stops charging.
 */
public final class BatteryChargingEvent {
    /**
     * True when charging starts, false when it stops.
     */
    public final boolean charging;

    public BatteryChargingEvent(boolean charging) {
        this.charging = charging;
    }
}
