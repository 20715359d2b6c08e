package batterydata;

/**
 * One reading of the battery: voltage in mV, current in mA and temperature in tenths of a degree.
 */
public final class BatteryInfoSample {
    /**
     * In millivolts, so 4200 means 4.2 V.
     */
    public final int voltage;
    public final float current;
    /**
     * In tenths of a degree, so 315 means 31.5 degrees.
     */
    public final int temperature;

    public BatteryInfoSample(int voltage, float current, int temperature) {
        this.voltage = voltage;
        this.current = current;
        this.temperature = temperature;
    }
}
