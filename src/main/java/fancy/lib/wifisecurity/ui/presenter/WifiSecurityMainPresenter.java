package fancy.lib.wifisecurity.ui.presenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.core2.Logger;
import app.permission.PermissionRequester;
import app.wifi.ScanNameStatus;
import app.wifi.WifiScanInfo;
import app.wifisecurity.NetAccessScanner;
import app.wifisecurity.ServiceDispatchRunnable;
import app.wifisecurity.SslSplitScanner;
import app.wifisecurity.SslStripScanner;
import app.wifisecurity.StateCallback;
import app.wifisecurity.WifiAuthScanner;
import app.wifisecurity.helper.WifiSecurityHelper;
import app.wifisecurity.view.WifiSecurityMainView;
import b00.MainPresenterBase;
import controller.WifiSecurityController;
import presenter.BasePresenter;

import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Presenter of the Wi-Fi security scan: checks the Wi-Fi state, then runs the network access,
 * authentication, SSL strip and SSL split checks side by side and reports each as it finishes.
 */
public class WifiSecurityMainPresenter extends BasePresenter<WifiSecurityMainView> implements MainPresenterBase {
    public static final Logger LOG = Logger.forClass(WifiSecurityMainPresenter.class);

    /** Number of checks in one scan. */
    public static final int CHECK_COUNT = 4;

    /**
     * One check of the scan; it reports its status to the callback from the thread it runs on.
     */
    public interface ScanTask {
        void scan(ScanCallback callback);
    }

    /**
     * Receives the status of one finished check.
     */
    public interface ScanCallback {
        void accept(ScanNameStatus status);
    }

    /**
     * Scan results are posted through this main-thread handler. onDetach clears it so a pending
     * result is dropped.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool lets all four checks run on their own threads at the same time.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public WifiSecurityHelper helper;
    public PermissionRequester permissionRequester;
    public String scannedSsid;

    @Override
    public final void onTakeView(WifiSecurityMainView view) {
        // helper keeps the view's context; startScan and saveScan read it after attach.
        helper = new WifiSecurityHelper(view.getContext());
        permissionRequester = new PermissionRequester(view.getContext(), 0);
        permissionRequester.register();
    }

    @Override
    public final void onDetach() {
        if (permissionRequester != null) {
            permissionRequester.unregister();
        }
        // A result post that has not yet run is discarded here, not shown later.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void initWifiState() {
        // Every entry point returns early once the view is detached.
        WifiSecurityMainView view = this.view;
        if (view == null) {
            return;
        }
        // The Wi-Fi name is only readable with the location permission.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (permissionRequester.hasAllPermissions(permissions)) {
            checkWifiState();
        } else {
            permissionRequester.requestPermissions(permissions, new StateCallback(this), true, false);
        }
    }

    @Override
    public final void continueScan() {
        checkWifiState();
    }

    @Override
    public final void checkWifiState() {
        WifiSecurityMainView view = this.view;
        if (view == null) {
            return;
        }
        // The application context is used for the system services, not the view's own context.
        Context context = view.getContext().getApplicationContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            view.showWifiDisabled();
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as Wi-Fi not being connected.
        NetworkInfo networkInfo = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (networkInfo == null || !networkInfo.isConnected() || wifiInfo == null) {
            view.showWifiNotConnected();
            return;
        }
        // The system wraps a readable SSID in double quotes, so "\"Home\"" becomes Home.
        String ssid = wifiInfo.getSSID() == null ? "" : wifiInfo.getSSID().replace("\"", "");
        // Without location access the system hides the name behind "<unknown ssid>".
        if (TextUtils.isEmpty(ssid) || WifiManager.UNKNOWN_SSID.equals(ssid)
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            view.showLocationUnavailable();
            return;
        }
        view.showConnectedWifi(ssid);
    }

    @Override
    public final void startScan() {
        WifiSecurityMainView view = this.view;
        if (view == null) {
            return;
        }
        WifiManager wifiManager = (WifiManager) helper.context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // Without connection info this is empty, and saveScan then records nothing.
        scannedSsid = wifiInfo == null || wifiInfo.getSSID() == null ? "" : wifiInfo.getSSID().replace("\"", "");
        view.startScanAnimations();
        // A Vector, since each check reports from its own pool thread.
        Vector<ScanNameStatus> statuses = new Vector<>();
        ScanCallback callback = status -> {
            statuses.add(status);
            if (statuses.size() == CHECK_COUNT) {
                // The save runs on the reporting thread, before the result is posted to the main
                // thread.
                saveScan(statuses);
                handler.post(() -> {
                    // Read again here, because the view may detach between the post and its run.
                    WifiSecurityMainView attached = this.view;
                    if (attached != null) {
                        attached.showScanResult(statuses);
                    }
                });
            }
        };
        // The array length must equal CHECK_COUNT; otherwise the callback never reaches the count
        // and no result is shown.
        ScanTask[] tasks = {new NetAccessScanner(this), new WifiAuthScanner(this), new SslStripScanner(this), new SslSplitScanner(this)};
        for (ScanTask task : tasks) {
            executor.execute(new ServiceDispatchRunnable(0, task, callback));
        }
    }

    /**
     * Records the scanned network, keeping its white list flag, so the white list can offer it.
     */
    public final void saveScan(Vector<ScanNameStatus> statuses) {
        // Nothing is stored for a scan without a readable Wi-Fi name.
        if (TextUtils.isEmpty(scannedSsid)) {
            return;
        }
        String riskInfo = null;
        // The first check with a non-zero status supplies riskInfo. The risk flag is set only when
        // such a check exists.
        for (ScanNameStatus status : statuses) {
            if (status.status != 0) {
                riskInfo = status.ssid;
                break;
            }
        }
        WifiSecurityController controller = WifiSecurityController.getInstance(helper.context);
        boolean inWhiteList = false;
        // A network already on the white list keeps that flag when it is saved again.
        for (Object item : controller.store.getWhiteList()) {
            if (scannedSsid.equals(((WifiScanInfo) item).ssid)) {
                inWhiteList = true;
                break;
            }
        }
        controller.save(new WifiScanInfo(inWhiteList, scannedSsid, System.currentTimeMillis(), riskInfo != null, riskInfo));
    }
}
