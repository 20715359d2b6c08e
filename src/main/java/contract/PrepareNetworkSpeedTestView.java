package contract;

import android.content.Context;

import common.PrepareNetworkSpeedTestCallbacks;

import presenter2.MvpView;

/**
 * View of the screen shown before the speed test: the network type, Wi-Fi name, location and ip.
 */
public interface PrepareNetworkSpeedTestView extends MvpView, PrepareNetworkSpeedTestCallbacks {
    Context getContext();

    void showIp(String ip);

    void showWifiDisconnected();

    void showWifiName(String wifiName);

    void showWifiUnavailable();

    /**
     * autoDetected marks a country that was found automatically.
     */
    void showLocation(String country, boolean autoDetected);

    /** The runtime permission request's result. */
    default void onPermissionResult(boolean granted) {
        // Forwards to onPermissionChecked, so the check and the runtime request end in the same
        // handler.
        onPermissionChecked(granted);
    }
}
