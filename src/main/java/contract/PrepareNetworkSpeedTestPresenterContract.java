package contract;

import presenter.Presenter;

/**
 * Presenter of the speed test prepare screen.
 */
public interface PrepareNetworkSpeedTestPresenterContract extends Presenter {
    void checkPermissions();

    void loadNetworkInfo();

    /**
     * Loads the ip shown on the prepare screen.
     */
    void loadIpInfo();
}
