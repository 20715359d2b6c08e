package fancy.lib.wifisecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.remoteconfig.RemoteConfig;
import app.wifi.security.WifiSecurityDatabase;
import controller.WifiSecurityController;
import fancy.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * Wi-Fi security: the connected network is checked (reachability, encryption, SSL strip, SSL split)
 * on the shadow WifiManager; probes point at this machine so no outside network is used.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSecurityTest {
    private Application context;
    private HttpServer server;
    /** Where the SSL strip probe is redirected: https is fine, http means the page was stripped. */
    private volatile String redirect = "https://127.0.0.1/";

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Controller and database singletons are cleared so each test builds them on its own
        // context.
        WifiSecurityController.instance = null;
        WifiSecurityDatabase.INSTANCE = null;
        // Location is granted because Android withholds Wi-Fi names and scan results without it.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The probes: this machine answers the reachability check; the SSL split probe finds no
        // server (so no certificate to judge); the SSL strip probe is the local server below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Location", redirect);
            // The response is a 302 with length -1, meaning no body; only its Location header
            // matters.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
        RemoteConfig config = RemoteConfig.getInstance();
        config.values.put("NetAccessibleTestAddress", "127.0.0.1");
        // Nothing listens on port 1 of this machine, so the connection is refused.
        config.values.put("SSLSplitTestUrl", "https://127.0.0.1:1/");
        config.values.put("SSLStripTestUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
        WifiSecurityController.instance = null;
        WifiSecurityDatabase.INSTANCE = null;
        // RemoteConfig is a singleton, so the test addresses are removed once each test ends.
        RemoteConfig config = RemoteConfig.getInstance();
        config.values.remove("NetAccessibleTestAddress");
        config.values.remove("SSLSplitTestUrl");
        config.values.remove("SSLStripTestUrl");
    }

    /**
     * Sets up a connected Wi-Fi network with the given name and scan capabilities.
     */
    private void connectTo(String ssid, String capabilities) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // WifiInfo reports a named SSID in double quotes; the screen is expected to show it
        // without them.
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(wifi).setConnectionInfo(info);
        List<ScanResult> results = new ArrayList<>();
        // A second network is in the scan results, so the check must pick the connected one by its
        // SSID.
        for (String[] network : new String[][]{{"Neighbour", "[WPA2-PSK-CCMP][ESS]"}, {ssid, capabilities}}) {
            ScanResult result = new ScanResult();
            result.SSID = network[0];
            result.capabilities = network[1];
            results.add(result);
        }
        shadowOf(wifi).setScanResults(results);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // ConnectivityManager must also report Wi-Fi as connected, not only WifiManager.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Polls for up to 30 s, moving the main looper on 200 ms a round, while the probes run on
     * other threads.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private WifiSecurityMainActivity check() {
        // FeatureRouter's "wifi_security" opens the screen with a plain intent.
        WifiSecurityMainActivity activity = Robolectric.buildActivity(WifiSecurityMainActivity.class,
                new Intent(context, WifiSecurityMainActivity.class)).setup().get();
        // The check counts as finished once ll_content is hidden.
        waitFor(() -> activity.findViewById(R.id.ll_content).getVisibility() == View.GONE);
        return activity;
    }

    private static List<String> risks(WifiSecurityMainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_risk_items);
        List<String> messages = new ArrayList<>();
        // With no adapter set, no risks are shown, and the list is empty.
        if (list.getAdapter() == null) {
            return messages;
        }
        // The list only creates its rows after measure and layout. At 1080 by 2000 all rows fit,
        // so each appears as a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            messages.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_risk_message)).getText().toString());
        }
        return messages;
    }

    @Test
    public void openWepNetworkWithStripRedirectShowsBothRisks() {
        connectTo("CafeFree", "[WEP][ESS]");
        // An http Location makes the strip probe report that the page was stripped.
        redirect = "http://127.0.0.1/login";

        WifiSecurityMainActivity activity = check();

        assertEquals("CafeFree", ((TextView) activity.findViewById(R.id.tv_wifi_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.riskResultView.getVisibility());
        List<String> risks = risks(activity);
        // Exactly two risks: weak encryption from WEP, and SSL strip.
        assertEquals(2, risks.size());
        assertTrue(risks.toString(), risks.contains(context.getString(R.string.text_wifi_auth_risky)));
        assertTrue(risks.toString(), risks.contains(context.getString(R.string.text_sslstrip_risk_detect)));
        assertTrue(context.getSharedPreferences("wifi_security", Context.MODE_PRIVATE)
                .getBoolean("has_scanned_wifi_security", false));
        // The checked network is recorded, marked risky, for the white list's history.
        assertTrue(WifiSecurityController.getInstance(context).store.isSsidStored("CafeFree"));
    }

    @Test
    public void wpa2NetworkWithHttpsRedirectIsSafe() {
        // The default https redirect keeps the strip probe clean, and WPA2 is not flagged.
        connectTo("HomeNet", "[WPA2-PSK-CCMP][ESS]");

        WifiSecurityMainActivity activity = check();

        assertEquals(View.VISIBLE, activity.safeView.getVisibility());
        assertEquals(View.GONE, activity.riskResultView.getVisibility());
        assertTrue(risks(activity).isEmpty());
    }

    @Test
    public void openNetworkShowsWeakEncryption() {
        // An open network lists no security word, only its type.
        connectTo("Airport", "[ESS]");

        List<String> risks = risks(check());

        assertEquals(risks.toString(), 1, risks.size());
        assertEquals(context.getString(R.string.text_wifi_auth_risky), risks.get(0));
    }

    @Test
    public void wifiOffAsksToEnableIt() {
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);

        WifiSecurityMainActivity activity = Robolectric.buildActivity(WifiSecurityMainActivity.class,
                new Intent(context, WifiSecurityMainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_wifi_not_available).getVisibility());
        assertEquals(context.getString(R.string.text_enable_wifi), activity.enableWifiButton.getText().toString());
    }
}
