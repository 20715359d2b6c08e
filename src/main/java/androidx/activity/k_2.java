package androidx.activity;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import app.whitelist.WhiteListView;
import app.wifi.WifiScanInfo;
import fancy.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one of several posted actions, chosen by {@code index} (an app task filed under this
 * package name).
 */
public final class k_2 implements Runnable {
    public final Object target;
    public final int index;

    public k_2(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        // Only index 1 does work; any other index does nothing.
        switch (index) {
            case 1: {
                // The networks that could go on the white list: the ones in range now and the
                // ones scanned before, less those already on the list.
                WifiSecurityWhiteListPresenter presenter = (WifiSecurityWhiteListPresenter) target;
                WhiteListView view = (WhiteListView) presenter.view;
                // With no view attached, the scan is skipped and nothing is posted.
                if (view == null) {
                    return;
                }
                // The application context is used so the Wi-Fi service lookup doesn't keep the
                // screen's context.
                Context context = view.getContext().getApplicationContext();
                ArrayList<WifiScanInfo> whiteList = presenter.cache.store.getWhiteList();
                ArrayList<String> listed = new ArrayList<>();
                for (WifiScanInfo info : whiteList) {
                    listed.add(info.ssid);
                }
                ArrayList<WifiScanInfo> alternatives = new ArrayList<>();
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // A missing Wi-Fi service or a null scan list gives no alternatives, but the empty
                // list is still posted.
                List<ScanResult> scanResults = wifiManager == null ? null : wifiManager.getScanResults();
                if (scanResults != null) {
                    for (ScanResult scanResult : scanResults) {
                        // Any quote marks are stripped so the name matches the ssid in the white
                        // list. A null SSID becomes empty and is skipped.
                        String ssid = scanResult.SSID == null ? "" : scanResult.SSID.replace("\"", "");
                        if (TextUtils.isEmpty(ssid) || listed.contains(ssid)) {
                            continue;
                        }
                        // Also added to listed, so a network seen through several access points
                        // appears only once.
                        listed.add(ssid);
                        alternatives.add(new WifiScanInfo(false, ssid, System.currentTimeMillis(), false, null));
                    }
                }
                // The list is built on this thread and the view is touched only on the main
                // thread. The view is looked up again because it may be gone by then.
                presenter.mainHandler23.post(() -> {
                    WhiteListView attached = (WhiteListView) presenter.view;
                    if (attached != null) {
                        attached.showAlternativeWifis(alternatives);
                    }
                });
                break;
            }
            default:
                break;
        }
    }
}
