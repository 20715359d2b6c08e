package app.scan3;

/**
 * Network traffic of one time slot: its start time, and the Wi-Fi and mobile bytes used in it.
 */
public final class SizeRange {
    public final long time;
    public final long wifiBytes;
    public final long mobileBytes;

    public SizeRange(long time, long wifiBytes, long mobileBytes) {
        this.time = time;
        this.wifiBytes = wifiBytes;
        this.mobileBytes = mobileBytes;
    }
}
