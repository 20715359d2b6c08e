package app.wifisecurity;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import app.remoteconfig.RemoteConfig;
import app.wifi.ScanNameStatus;
import app.wifisecurity.helper.WifiSecurityHelper;

import fancy.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

import fancybattery.clean.security.phonemaster.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class SslStripScanner implements WifiSecurityMainPresenter.ScanTask {
    public final WifiSecurityMainPresenter presenter;

    public SslStripScanner(WifiSecurityMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void scan(WifiSecurityMainPresenter.ScanCallback ObResultConsumer) {
        WifiSecurityMainPresenter mainPresenter = this.presenter;
        WifiSecurityHelper wifiSecurity_smallUtil = mainPresenter.helper;

        ScanResultCallback scanResultCallback = new ScanResultCallback(mainPresenter, ObResultConsumer);
        ScanNameStatus status;

        wifiSecurity_smallUtil.getClass();
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        String sslStripTestUrl = remoteConfig.getString("SSLStripTestUrl", "http://probe.example/");

        HttpURLConnection connection;
        try {
            // openConnection does not contact the server yet, so an IOException here comes from
            // building the URL or opening the connection.
            connection = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument((new URL(sslStripTestUrl)).openConnection());

        } catch (IOException exception) {
            WifiSecurityHelper.logger.error("==> scanSSLStrip connect failed", exception);
            status = new ScanNameStatus();
            scanResultCallback.accept(status);
            return;
        }

        // The ten-second connect and read limits bound how long getResponseCode can block.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // Redirects are inspected below, so they must not be followed
        connection.setInstanceFollowRedirects(false);
        int statusCode;

        try {
            statusCode = connection.getResponseCode();

        } catch (IOException exception) {
            WifiSecurityHelper.logger.error("==> scanSSLStrip getResponseCode failed", exception);
            status = new ScanNameStatus();
            scanResultCallback.accept(status);
            return;
        }

        if (statusCode >= 300 && statusCode < 400) {
            String locationHeader = connection.getHeaderField("Location");
            // A redirect with no Location header under either spelling reports no risk.
            if (locationHeader == null) {
                locationHeader = connection.getHeaderField("location");
            }
            if (locationHeader != null && locationHeader.startsWith("http://")) {
                status = new ScanNameStatus(wifiSecurity_smallUtil.context.getString(R.string.text_sslstrip_risk_detect));
                scanResultCallback.accept(status);

            } else {
                status = new ScanNameStatus();
                scanResultCallback.accept(status);
            }

        } else {
            status = new ScanNameStatus();
            scanResultCallback.accept(status);
        }
    }
}
