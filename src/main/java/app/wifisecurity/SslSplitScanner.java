/*
 * Detects TLS interception by opening an HTTPS connection to a remotely configured URL and
 * checking the server certificates' subject names against a configured host name. A match gives an
 * empty ScanNameStatus. No match, no usable certificate or a TLS handshake failure gives the
 * SSL-split risk message, while other connection failures give an empty status. Each outcome is
 * posted to the view as risk item step 4 and also passed to the scan callback.
 */
package app.wifisecurity;

import android.content.Context;
import android.os.Handler;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import app.remoteconfig.RemoteConfig;
import app.wifi.ScanNameStatus;
import app.wifisecurity.helper.WifiSecurityHelper;

import fancy.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

import fancybattery.clean.security.phonemaster.R;

import java.io.IOException;
import java.net.URL;
import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

public final class SslSplitScanner implements WifiSecurityMainPresenter.ScanTask {
    public final WifiSecurityMainPresenter presenter;

    public SslSplitScanner(WifiSecurityMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void scan(WifiSecurityMainPresenter.ScanCallback callback) {
        WifiSecurityMainPresenter mainPresenter = this.presenter;
        Handler handler = mainPresenter.handler;
        Context context = mainPresenter.helper.context;

        Certificate[] certificates;
        try {
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            // The URL and the expected host name both come from remote config, under the keys
            // SSLSplitTestUrl and SSLSplitTrustHostName, with the shown defaults.
            String sslSplitTestUrl = remoteConfig.getString("SSLSplitTestUrl", "https://probe.example/");
            URL url = new URL(sslSplitTestUrl);
            // getServerCertificates needs an established connection, so connect must run first;
            // the connection is wrapped by Firebase Performance instrumentation.
            HttpsURLConnection connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.connect();
            certificates = connection.getServerCertificates();

        } catch (IOException exception) {
            WifiSecurityHelper.logger.error("==> scanSSLSplit connect failed", exception);
            // A failed TLS handshake means an untrusted certificate was presented; any other
            // connect failure leaves no certificate to judge.
            ScanNameStatus status = exception instanceof SSLException
                    ? new ScanNameStatus(context.getString(R.string.text_sslsplit_risk_detect)) : new ScanNameStatus();
            handler.post(new UiDispatchRunnable(0, mainPresenter, status));
            callback.accept(status);
            return;
        }

        // The status starts as risky, so an empty certificate array, or one with no X509 entries,
        // reports the risk.
        ScanNameStatus status = new ScanNameStatus(context.getString(R.string.text_sslsplit_risk_detect));
        // Each X509 certificate overwrites the status, and the first subject name containing the
        // configured host ends the loop with an empty status. With the defaults, a subject
        // "CN=probe.example" passes, while "CN=other" leaves the risk.
        for (Certificate certificate : certificates) {
            if (!(certificate instanceof X509Certificate)) {
                continue;
            }
            X509Certificate x509Certificate = (X509Certificate) certificate;
            Principal subjectDn = x509Certificate.getSubjectDN();
            if (subjectDn == null) {
                status = new ScanNameStatus(context.getString(R.string.text_sslsplit_risk_detect));
                continue;
            }
            String subjectDnName = String.valueOf(subjectDn.getName());
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            String sslSplitTrustHostName = remoteConfig.getString("SSLSplitTrustHostName", "probe.example");
            if (subjectDnName.contains(sslSplitTrustHostName)) {
                status = new ScanNameStatus();
                break;
            }
            status = new ScanNameStatus(context.getString(R.string.text_sslsplit_risk_detect));
        }

        handler.post(new UiDispatchRunnable(0, mainPresenter, status));
        callback.accept(status);
    }
}
