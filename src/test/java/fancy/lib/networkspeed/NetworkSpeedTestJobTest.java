package fancy.lib.networkspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import app.network.SpeedTestManager;
import fancy.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;
import fancy.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * The speed test from the tools entry: the prepare screen looks up ip and country, then the main
 * screen downloads, uploads and shows both speeds, all against a server on 127.0.0.1 set through the
 * speed_test_server_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkSpeedTestJobTest {
    private HttpServer server;
    private ExecutorService executor;
    /**
     * volatile because server threads read it while the test thread sets it.
     */
    private volatile boolean failing;
    /**
     * Atomic because handlers run on pool threads.
     */
    private final AtomicLong downloadedBytes = new AtomicLong();
    private final AtomicLong uploadedBytes = new AtomicLong();
    private Application app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Cleared so no manager from an earlier test carries over.
        SpeedTestManager.instance = null;
        // Port 0 takes any free port; the real one is read back for the server URL setting.
        // Backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cdn-cgi/trace", exchange -> {
            if (failing) {
                respond(exchange, 404, new byte[0]);
            } else {
                // key=value lines; ip shows as the address and loc=DE as "Germany".
                respond(exchange, 200, "fl=1\nip=10.20.30.40\nloc=DE\nwarp=off\n".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/__down", exchange -> {
            if (failing) {
                respond(exchange, 500, new byte[0]);
                return;
            }
            String query = exchange.getRequestURI().getQuery();
            // Everything after "bytes=" is parsed as the number, so it must be the last query
            // parameter.
            long asked = Long.parseLong(query.substring(query.indexOf("bytes=") + 6));
            // A small test server: it sends at most 256 KiB of what is asked for.
            byte[] body = new byte[(int) Math.min(asked, 256 * 1024)];
            respond(exchange, 200, body);
            // Counted only once the body has been sent.
            downloadedBytes.addAndGet(body.length);
        });
        server.createContext("/__up", exchange -> {
            long n = 0;
            // The body is drained before any reply, failing or not, so the client finishes sending
            // before it reads the status.
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[16384];
                int r;
                while ((r = in.read(buffer)) != -1) {
                    n += r;
                }
            }
            if (failing) {
                respond(exchange, 500, new byte[0]);
                return;
            }
            // Only successful uploads count.
            uploadedBytes.addAndGet(n);
            respond(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
        });
        // The default executor runs handlers one at a time on the server's dispatcher thread; a
        // pool lets requests overlap.
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        // commit() writes synchronously, so the URL is in place before any screen reads it.
        app.getSharedPreferences("network_speed_test", Context.MODE_PRIVATE).edit()
                .putString("speed_test_server_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .commit();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
    }

    @After
    public void tearDown() throws InterruptedException {
        SpeedTestManager manager = SpeedTestManager.instance;
        if (manager != null) {
            // Tells a manager still running to stop before its server goes away.
            manager.running = false;
        }
        SpeedTestManager.instance = null;
        // stop(0) does not wait for open exchanges; shutdownNow interrupts handlers still running,
        // and they get up to 5 s to end.
        server.stop(0);
        executor.shutdownNow();
        executor.awaitTermination(5, TimeUnit.SECONDS);
    }

    private static void respond(HttpExchange exchange, int code, byte[] body) throws IOException {
        // A length of -1 sends no body; 0 would mean a chunked body of unknown length.
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Lets the clock of the main looper go on in small steps, giving the network threads time. */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 60 s of wall time, in 20 ms looper steps with 2 ms sleeps.
        long deadline = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(2);
        }
    }

    private NetworkSpeedTestMainActivity startFromPrepareScreen(String expectedIp) throws InterruptedException {
        ActivityController<PrepareNetworkSpeedTestActivity> prepare = Robolectric.buildActivity(
                PrepareNetworkSpeedTestActivity.class, new Intent(app, PrepareNetworkSpeedTestActivity.class)).setup();
        PrepareNetworkSpeedTestActivity prepareActivity = prepare.get();
        TextView ip = prepareActivity.findViewById(R.id.tv_ip);
        // Waits for the lookup to fill the ip view; with a failing server that is the unknown
        // text.
        idleUntil(() -> expectedIp.contentEquals(ip.getText()));

        prepareActivity.findViewById(R.id.rl_ready).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (!prepareActivity.wifiConnected) {
            // Not on Wi-Fi: the reminder dialog asks first; the user goes on.
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        }
        idleUntil(prepareActivity::isFinishing);
        Intent next = shadowOf(prepareActivity).getNextStartedActivity();
        assertEquals(NetworkSpeedTestMainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NetworkSpeedTestMainActivity.class, next).setup().get();
    }

    @Test
    public void downloadAndUploadAreMeasuredAgainstTheConfiguredServer() throws InterruptedException {
        NetworkSpeedTestMainActivity activity = startFromPrepareScreen("10.20.30.40");
        SharedPreferences prefs = app.getSharedPreferences("network_speed_test", Context.MODE_PRIVATE);

        // A nonzero saved time marks a finished test; two more seconds of looper time let the
        // screen run what it has posted.
        idleUntil(() -> prefs.getLong("last_network_speed_test_time", 0) != 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(activity.downloadFinished);
        assertTrue(activity.uploadFinished);
        assertTrue(downloadedBytes.get() > 0);
        // 1024 * 1024 = 1048576 bytes, the least the client must have uploaded.
        assertTrue(uploadedBytes.get() >= 1024 * 1024);
        assertTrue(activity.downloadSpeed > 0);
        assertTrue(activity.uploadSpeed > 0);
        assertEquals(SpeedTestManagerSpeedText.of(activity.downloadSpeed),
                ((TextView) activity.findViewById(R.id.tv_download_speed)).getText().toString());
        assertEquals(SpeedTestManagerSpeedText.of(activity.uploadSpeed),
                ((TextView) activity.findViewById(R.id.tv_upload_speed)).getText().toString());
        assertEquals("10.20.30.40", ((TextView) activity.findViewById(R.id.tv_ip_info)).getText().toString());
        assertEquals("Germany", ((TextView) activity.findViewById(R.id.tv_locate_info)).getText().toString());
        // The test is over: the restart animation replaces the gauge.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lottie_container).getVisibility());
        assertFalse(activity.presenterHolder.getPresenter().isTestRunning());
    }

    @Test
    public void aFailingServerEndsTheTestWithUnknownLocationAndNoResultKept() throws InterruptedException {
        failing = true;
        NetworkSpeedTestMainActivity activity = startFromPrepareScreen(app.getString(R.string.text_unknown));

        // With a failing server the restart animation showing is the only sign the test has ended.
        idleUntil(() -> activity.findViewById(R.id.lottie_container).getVisibility() == View.VISIBLE);

        assertFalse(activity.downloadFinished);
        assertFalse(activity.uploadFinished);
        assertEquals(app.getString(R.string.text_unknown),
                ((TextView) activity.findViewById(R.id.tv_ip_info)).getText().toString());
        // 0 means no result was saved.
        assertEquals(0, app.getSharedPreferences("network_speed_test", Context.MODE_PRIVATE)
                .getLong("last_network_speed_test_time", 0));
    }

    /**
     * Uses the activity's own formatter, so the assertions check the shown value, not the format.
     */
    private static final class SpeedTestManagerSpeedText {
        static String of(long bytesPerSecond) {
            return NetworkSpeedTestMainActivity.formatSpeed(bytesPerSecond).toString();
        }
    }
}
