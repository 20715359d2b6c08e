package contract;

import presenter.Presenter;

/**
 * Presenter of the network speed test screen.
 */
public interface NetworkSpeedTestPresenterContract extends Presenter {
    boolean isTestRunning();

    boolean isAllReady();

    void startTestWithListener();

    boolean isRunning();

    void requestLocationPermission();

    void startDownload();

    /**
     * Stops every timer the test has running.
     */
    void stopAllTimers();

    /** Starts (or restarts) a test: permissions first, then the gauge intro and the phases. */
    default void startTest() {
        // The default only requests permissions, so the rest of the test has to follow from their
        // result.
        requestLocationPermission();
    }
}
