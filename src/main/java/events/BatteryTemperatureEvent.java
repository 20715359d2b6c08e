package events;

/**
 * Posted when a fresh battery temperature reading is available.
 */
public final class BatteryTemperatureEvent {
}
