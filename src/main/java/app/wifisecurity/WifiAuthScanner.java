/*
 * Rates the connected Wi-Fi network's authentication by finding its SSID among the latest scan
 * results and reading that entry's capabilities string. WPA2, WPA3 or SAE gives an empty
 * ScanNameStatus, and open, WPA-only or WEP networks give the risky message. The unknown message
 * results when there are no scan results or no deciding match. The status is posted to the view as
 * risk item step 2 and also passed to the scan callback.
 */
package app.wifisecurity;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import app.wifi.ScanNameStatus;

import fancy.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

import fancybattery.clean.security.phonemaster.R;

import java.util.List;
import java.util.Objects;

public final class WifiAuthScanner implements WifiSecurityMainPresenter.ScanTask {
    public final WifiSecurityMainPresenter presenter;

    public WifiAuthScanner(WifiSecurityMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void scan(WifiSecurityMainPresenter.ScanCallback callback) {
        WifiSecurityMainPresenter mainPresenter = this.presenter;
        Handler handler = mainPresenter.handler;
        Context context = mainPresenter.helper.context;

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // Quotes are stripped from both the connected SSID and each scanned SSID so they compare
        // equal; for example, "\"Home\"" becomes Home.
        String ssid = info.getSSID().replace("\"", "");
        List<ScanResult> scanResults = wifiManager.getScanResults();

        if (scanResults != null && !scanResults.isEmpty()) {
            // This stays "unknown" when no scan entry matches the SSID or its capability words
            // are not recognised.
            ScanNameStatus status = new ScanNameStatus(context.getString(R.string.text_wifi_auth_unknown));
            for (ScanResult scanResult : scanResults) {
                if (!Objects.equals(scanResult.SSID.replace("\"", ""), ssid)) {
                    continue;
                }
                String capabilities = scanResult.capabilities;
                // Stronger modes are tested first because "WPA2" also contains "WPA". For example,
                // "[WPA2-PSK-CCMP][ESS]" is not risky, "[WPA-PSK-TKIP][ESS]" is risky, and "[ESS]"
                // has no known keyword, so it is risky too.
                if (capabilities.contains("WPA2") || capabilities.contains("WPA3") || capabilities.contains("SAE")) {
                    status = new ScanNameStatus();
                    break;
                }
                if (capabilities.contains("OPEN") || capabilities.contains("WPA") || capabilities.contains("WEP")
                        || !capabilities.matches("(?s).*(WPA|RSN|WEP|SAE|EAP|PSK|OWE|WAPI).*")) {
                    status = new ScanNameStatus(context.getString(R.string.text_wifi_auth_risky));
                    break;
                }

            }
            handler.post(new PresenterDispatchRunnable(0, mainPresenter, status));
            callback.accept(status);

        } else {
            ScanNameStatus status = new ScanNameStatus(context.getString(R.string.text_wifi_auth_unknown));
            handler.post(new PresenterDispatchRunnable(0, mainPresenter, status));
            callback.accept(status);
        }
    }
}
