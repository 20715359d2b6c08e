package b00;

import presenter.Presenter;

/**
 * What the Wi-Fi security scan screen asks of its presenter.
 */
public interface MainPresenterBase extends Presenter {
    /** Asks for the location permission the Wi-Fi name needs, then checks the Wi-Fi state. */
    void initWifiState();

    /** Shows the Wi-Fi state: disabled, not connected, location off, or connected and scanning. */
    void checkWifiState();

    /** Runs the four checks on the connected network. */
    void startScan();

    /** Goes on after the permission was granted. */
    void continueScan();
}
