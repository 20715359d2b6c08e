/*
 * Checks whether the network can reach a remotely configured host, trying up to five times with a
 * 3-second timeout each. A reachable host gives an empty ScanNameStatus, and otherwise the status
 * carries the not-accessible message. The status is posted to the view as risk item step 1 and
 * also passed straight to the scan callback on the calling thread.
 */
package app.wifisecurity;

import android.os.Handler;

import app.core2.Logger;
import app.remoteconfig.RemoteConfig;
import app.wifi.ScanNameStatus;
import app.wifisecurity.helper.WifiSecurityHelper;

import fancy.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

import fancybattery.clean.security.phonemaster.R;

import java.io.IOException;
import java.net.InetAddress;

public final class NetAccessScanner implements WifiSecurityMainPresenter.ScanTask {
    public final WifiSecurityMainPresenter presenter;

    public NetAccessScanner(WifiSecurityMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void scan(WifiSecurityMainPresenter.ScanCallback ObResultConsumer) {
        WifiSecurityMainPresenter mainPresenter = this.presenter;
        Handler handler = mainPresenter.handler;
        WifiSecurityHelper wifiSecurity_smallUtil = mainPresenter.helper;

        boolean accessible = false;
        wifiSecurity_smallUtil.getClass();
        // The worst case is five lookups plus five 3000 ms reachability waits; an IOException from
        // the lookup or the probe counts as a failed attempt, and the loop moves on.
        for (int attempt = 0; attempt < 5; attempt++) {
            try {
                RemoteConfig remoteConfig = RemoteConfig.getInstance();
                // The host comes from the remote config key NetAccessibleTestAddress and is read
                // again on each attempt.
                InetAddress address = InetAddress.getByName(remoteConfig.getString("NetAccessibleTestAddress", "www.google.com"));
                accessible = address.isReachable(3000);
                if (accessible) {
                    break;
                }
            } catch (IOException exception) {
                Logger logger = WifiSecurityHelper.logger;
                logger.debug("==> scanNetAccess check reachable failed");
            }
        }

        if (accessible) {
            ScanNameStatus status = new ScanNameStatus();
            handler.post(new LicenseDispatchRunnable(0, mainPresenter, status));
            ObResultConsumer.accept(status);

        } else {
            ScanNameStatus status = new ScanNameStatus(wifiSecurity_smallUtil.context.getString(R.string.text_network_not_access));
            handler.post(new LicenseDispatchRunnable(0, mainPresenter, status));
            ObResultConsumer.accept(status);
        }
    }
}
