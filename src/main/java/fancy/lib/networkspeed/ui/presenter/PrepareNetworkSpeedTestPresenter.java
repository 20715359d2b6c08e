package fancy.lib.networkspeed.ui.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import app.core2.Logger;
import app.main.listener.ConsentDialogCallback;
import app.model.pair.StringPairCopy;
import app.network.SpeedTestListener;
import app.network.SpeedTestManager;
import app.permission.PermissionRequester;

import contract.PrepareNetworkSpeedTestPresenterContract;
import contract.PrepareNetworkSpeedTestView;

import fancybattery.clean.security.phonemaster.R;

import presenter.BasePresenter;

/**
 * Presenter of the speed test prepare screen: checks the location permissions (needed for the
 * Wi-Fi name), reads the current network and looks up the public ip and country.
 */
public class PrepareNetworkSpeedTestPresenter extends BasePresenter<PrepareNetworkSpeedTestView> implements PrepareNetworkSpeedTestPresenterContract {
    public static final Logger LOG = Logger.forClass(PrepareNetworkSpeedTestPresenter.class);
    public static final String[] LOCATION_PERMISSIONS = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
    };

    public PermissionRequester permissionRequester;
    public Handler mainHandler;

    @Override
    public void onViewAttached(PrepareNetworkSpeedTestView view) {
        // loadIpInfo's callbacks post through this handler, so the view must be attached before
        // loadIpInfo is called.
        mainHandler = new Handler(Looper.getMainLooper());
        permissionRequester = new PermissionRequester(view.getContext(), R.string.title_network_speed_test);
        // Registered here and unregistered in onDetach; checkPermissions uses it only once a view
        // is attached.
        permissionRequester.register();
    }

    @Override
    public void onDetach() {
        if (permissionRequester != null) {
            permissionRequester.unregister();
        }
        if (mainHandler != null) {
            // Drops result posts still queued, so nothing reaches the view after it detaches; the
            // posts also check for a null view.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void checkPermissions() {
        PrepareNetworkSpeedTestView view = this.view;
        if (view == null) {
            return;
        }
        // Both fine and coarse location must be granted. The answer to a request arrives through
        // ConsentDialogCallback, not here.
        if (permissionRequester.hasAllPermissions(LOCATION_PERMISSIONS)) {
            view.onPermissionChecked(true);
        } else {
            permissionRequester.requestPermissions(LOCATION_PERMISSIONS, new ConsentDialogCallback(this), true, false);
        }
    }

    @Override
    public void loadNetworkInfo() {
        PrepareNetworkSpeedTestView view = this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No Wi-Fi network at all is shown differently from Wi-Fi that is present but not
        // connected.
        NetworkInfo wifiNetwork = connectivityManager == null ? null : connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork == null) {
            view.showWifiUnavailable();
            return;
        }
        if (!wifiNetwork.isConnected()) {
            view.showWifiDisconnected();
            return;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = wifiInfo == null ? null : wifiInfo.getSSID();
        // Connected Wi-Fi with no readable connection info is shown as disconnected.
        if (ssid == null) {
            view.showWifiDisconnected();
            return;
        }
        // The system quotes SSIDs that are valid UTF-8.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        view.showWifiName(ssid);
    }

    @Override
    public void loadIpInfo() {
        SpeedTestManager manager = SpeedTestManager.getInstance();
        // This replaces any earlier listener on the shared manager, so only the latest caller gets
        // results.
        manager.listener = new SpeedTestListener() {
            @Override
            public void onResult(StringPairCopy result) {
                mainHandler.post(() -> {
                    PrepareNetworkSpeedTestView view = PrepareNetworkSpeedTestPresenter.this.view;
                    if (view == null) {
                        return;
                    }
                    String unknown = view.getContext().getString(R.string.text_unknown);
                    // A null ip or country shows as the unknown text; the flag tells the view
                    // whether the location is real.
                    view.showIp(result.first != null ? result.first : unknown);
                    if (result.second != null) {
                        view.showLocation(result.second, true);
                    } else {
                        view.showLocation(unknown, false);
                    }
                });
            }

            @Override
            public void onFinished() {
                // Posted the same way as onResult: it is dropped after detach, and the view is
                // checked again on the main thread.
                mainHandler.post(() -> {
                    PrepareNetworkSpeedTestView view = PrepareNetworkSpeedTestPresenter.this.view;
                    if (view == null) {
                        return;
                    }
                    String unknown = view.getContext().getString(R.string.text_unknown);
                    view.showIp(unknown);
                    view.showLocation(unknown, false);
                });
            }
        };
        manager.startTest();
    }
}
