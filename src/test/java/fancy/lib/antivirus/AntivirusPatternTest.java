package fancy.lib.antivirus;

import static fancy.lib.antivirus.AntivirusTestSupport.installApp;
import static fancy.lib.antivirus.AntivirusTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.ralvorio.VerifyClient;
import fancy.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import fancy.lib.common.avengine.model.ScanResult;
import fancybattery.clean.security.phonemaster.R;
import scan.ScanCallback;
import scanner.VirusScanManager;

/**
 * Virus pattern update (from the antivirus settings' "check virus pattern") stores the downloaded
 * pattern and its version; the engine that matches apps against it stays behind its online key
 * check, so offline and without a verified key it refuses to judge an app.
 */
@RunWith(RobolectricTestRunner.class)
public class AntivirusPatternTest {
    /**
     * The pattern answer is version 3 with one pattern line naming com.example.evil. The second
     * update in the first test relies on the server still offering only version 3.
     */
    private static final String PATTERN = "{\"version_code\":3,\"version_name\":\"3.1\",\"version_date\":1700000000000,"
            + "\"pattern\":\"com.example.evil|9|Android.Trojan.Test\"}";
    private Context context;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Only the reported network state is offline. The update still reaches the loopback scan
        // server through real sockets, so a download can succeed while the engine's key check
        // cannot.
        context = AntivirusTestSupport.startOffline();
    }

    @After
    public void tearDown() throws Exception {
        // updateWithoutServerFails starts no server, so server is null there and finish only
        // resets the singletons.
        AntivirusTestSupport.finish(server);
    }

    private VirusPatternUpdateActivity update() {
        // AntivirusSettingsActivity's item 3 opens the screen with a plain intent.
        VirusPatternUpdateActivity activity = Robolectric.buildActivity(VirusPatternUpdateActivity.class,
                new Intent(context, VirusPatternUpdateActivity.class)).setup().get();
        String updating = context.getString(io.bidmachine.R.string.updating);
        // The status shows the updating text until the background update ends. Waiting for it to
        // change covers success, no-update and failure alike.
        waitFor(() -> !updating.contentEquals(activity.statusText.getText()));
        return activity;
    }

    @Test
    public void updateStoresPatternAndVersionThenNeedsNoUpdate() throws Exception {
        // An empty results object means the scan server knows no app by its MD5.
        server = AntivirusTestSupport.startScanServer(context, "{}", PATTERN);

        VirusPatternUpdateActivity activity = update();

        assertEquals(context.getString(R.string.text_update_complete), activity.statusText.getText().toString());
        SharedPreferences prefs = context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
        assertEquals(3, prefs.getInt("pattern_version_code", 0));
        assertEquals("3.1", prefs.getString("pattern_version_name", null));
        // The stored pattern is exactly the response's "pattern" field, with nothing added.
        assertEquals("com.example.evil|9|Android.Trojan.Test",
                new VerifyClient(context, 1000, 1000).loadPattern());

        // The server has nothing newer than version 3: nothing to update, the stored version stays.
        activity = update();
        assertEquals(context.getString(R.string.text_no_need_update_pattern), activity.statusText.getText().toString());
        assertEquals(3, prefs.getInt("pattern_version_code", 0));
    }

    @Test
    public void updateWithoutServerFails() {
        VirusPatternUpdateActivity activity = update();

        assertEquals(context.getString(R.string.text_pattern_update_failed_title), activity.statusText.getText().toString());
        // No scan server was started, so the update fails and no version is stored; 0 is only the
        // read default.
        assertEquals(0, context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE).getInt("pattern_version_code", 0));
    }

    @Test
    public void engineRefusesToJudgeAppsWithoutVerifiedKey() throws Exception {
        // The pattern names com.example.evil, but the scan server does not know the app, so only
        // the engine could judge it.
        server = AntivirusTestSupport.startScanServer(context, "{}", PATTERN);
        update();
        installApp(context, "com.example.evil", "Evil", "evil apk");
        PackageInfo evil = context.getPackageManager().getPackageInfo("com.example.evil", 64);

        // Synchronized because onError is called on the scan thread while the test thread reads
        // the list.
        List<String> errors = Collections.synchronizedList(new ArrayList<>());
        // Stays null until scanPackages returns, which is the signal waitFor polls for.
        AtomicReference<List<?>> found = new AtomicReference<>();
        ScanCallback callback = new ScanCallback() {
            @Override
            public void onError(String errorMessage) {
                errors.add(errorMessage);
            }

            @Override
            public void onFinished(int totalScanned) {
            }

            @Override
            public void onResultProgress(ScanResult result, int progress) {
            }

            @Override
            public boolean isCanceled() {
                return false;
            }
        };
        // The scan runs on its own thread so the test thread stays free to idle the main looper in
        // waitFor.
        new Thread(() -> found.set(VirusScanManager.getInstance(context).scanner
                .scanPackages(Collections.singletonList(evil), callback))).start();
        waitFor(() -> found.get() != null);

        // Error 6: no network, so the key cannot be verified and no cloud/engine scan is made.
        assertEquals(List.of("6"), errors);
        // The scan returns a list, but it is empty because nothing was judged.
        assertTrue(found.get().isEmpty());
        // A verified key would leave a positive expiry; none is stored.
        assertFalse(context.getSharedPreferences("lorlebex_ralvorio_sdk_shared_pref", Context.MODE_PRIVATE)
                .getLong("key_expire", 0L) > 0);
        // The refusal is not for lack of a pattern, because the update above stored one.
        assertNotNull(new VerifyClient(context, 1000, 1000).loadPattern());
    }
}
