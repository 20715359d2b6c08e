package batterystate;

/**
 * One battery level reading: the percent and the elapsed-realtime it was taken at.
 */
public final class BatterySample {
    public float percent;
    /**
     * Elapsed realtime, so changes to the wall clock do not shift it.
     */
    public long timeMillis;
}
