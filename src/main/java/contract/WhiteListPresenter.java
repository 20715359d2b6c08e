package contract;

import app.wifi.WifiScanInfo;
import presenter.Presenter;

/**
 * What the Wi-Fi white list screen asks of its presenter.
 */
public interface WhiteListPresenter extends Presenter {
    /** Loads the white list. */
    void onStart2();

    /** Puts a network on the white list. */
    void loadWhiteList(WifiScanInfo wifiScanInfo);

    /** Loads the networks that could be added: the scanned ones not yet on the list. */
    void onRefresh();

    /** Takes a network off the white list. */
    void removeEntry(WifiScanInfo wifiScanInfo);
}
