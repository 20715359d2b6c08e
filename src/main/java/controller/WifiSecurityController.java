package controller;

import android.content.Context;

import app.wifi.WifiScanInfo;
import app.wifi.security.WifiSecurityDao;
import app.wifi.security.WifiSecurityDatabase;

/**
 * Process-wide access to the stored Wi-Fi scans and the white list.
 */
public final class WifiSecurityController {
    public static volatile WifiSecurityController instance;

    public final WifiSecurityDao store;

    public WifiSecurityController(Context context) {
        // Only the application context is kept, so this process-wide singleton holds no activity.
        Context appContext = context.getApplicationContext();
        // Double-checked so the database is opened once per process and shared by every
        // controller.
        if (WifiSecurityDatabase.INSTANCE == null) {
            synchronized (WifiSecurityDatabase.class) {
                if (WifiSecurityDatabase.INSTANCE == null) {
                    WifiSecurityDatabase.INSTANCE = new WifiSecurityDatabase(appContext, "wifi_security.db", 1);
                }
            }
        }
        this.store = new WifiSecurityDao(appContext, WifiSecurityDatabase.INSTANCE);
    }

    /**
     * Double-checked creation; the field is volatile so other threads see a fully built instance.
     */
    public static WifiSecurityController getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiSecurityController.class) {
                if (instance == null) {
                    instance = new WifiSecurityController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Stores the network's row, adding it the first time.
     */
    public final void save(WifiScanInfo wifiScanInfo) {
        // Rows are keyed by SSID, so a second scan of the same network overwrites its row instead
        // of adding one.
        if (store.isSsidStored(wifiScanInfo.ssid)) {
            store.update(wifiScanInfo);
        } else {
            store.insert(wifiScanInfo);
        }
    }
}
