package screens;

/**
 * A screen that runs a scan it can start and stop.
 */
public interface ScanScreen {
    /**
     * Starts this screen's scan.
     */
    void startScan();

    /**
     * Stops the scan started above.
     */
    void stopScan();
}
