package fancy.lib.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.antivirus.list.RiskThreatSection;
import fancy.lib.antivirus.model.RiskThreatData;
import fancy.lib.antivirus.ui.activity.AntivirusMainActivity;
import fancybattery.clean.security.phonemaster.R;

/** Shared set-up of the antivirus tests: installed apps, the device offline, a local scan server. */
final class AntivirusTestSupport {
    private AntivirusTestSupport() {
    }

    /** Each test's start: the app's context, its antivirus singletons fresh and the device offline. */
    static Context startOffline() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        resetSingletons();
        goOffline(context);
        return context;
    }

    /** Each test's end: its scan server (if it started one) stopped and the singletons dropped. */
    static void finish(HttpServer server) throws Exception {
        if (server != null) {
            server.stop(0);
        }
        resetSingletons();
    }

    /** The app's antivirus singletons keep the previous test's application and databases. */
    static void resetSingletons() throws Exception {
        // These are nulled so the next use builds them on the current test's application and
        // databases.
        scanner.VirusScanManager.instance = null;
        scanner.VirusScanner.instance = null;
        scan.db.ScanDbHelper.instance = null;
        app.scan2.RemoteScanManager.instance = null;
        antivirus.AntivirusReportManager.instance = null;
        antivirus2.AntivirusDatabase.sDatabase = null;
        app.lorlebex.db.AppStoreManager.instance = null;
        // These two fields are set through reflection by name, so renaming either field breaks
        // every test at start-up.
        setStatic(app.storage.DbManager.class, "instance");
        setStatic(clipboard.ClipboardMonitor.class, "instance");
    }

    private static void setStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** No network: the engine's online key check cannot pass, so it must refuse to judge apps. */
    static void goOffline(Context context) {
        // A null active network makes the device report no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** Installs a user app whose APK is a small file with the given content; returns its MD5. */
    static String installApp(Context context, String packageName, String label, String content) throws Exception {
        // The APK file is named after the package, so installing the same package again overwrites
        // it.
        File apk = new File(context.getCacheDir(), packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
        // The hash is taken over the same bytes written to the APK, so it equals the file's MD5.
        byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // This writes two upper-case hex digits per byte, so 16 bytes give 32 characters; byte
            // 0x0A gives "0A". Locale.US keeps the digits ASCII.
            hex.append(String.format(Locale.US, "%02X", b));
        }
        return hex.toString();
    }

    /**
     * A scan server on this machine (loopback) answering the app's MD5 queries with the given
     * verdicts ("md5" -> {"virus_name", "score"}), as JSON text of the "results" object.
     */
    static HttpServer startScanServer(Context context, String resultsJson) throws Exception {
        // The pattern answer is version 0 only, for tests that do not update the pattern.
        return startScanServer(context, resultsJson, "{\"version_code\":0}");
    }

    /** The same, also answering the latest-pattern request with patternJson. */
    static HttpServer startScanServer(Context context, String resultsJson, String patternJson) throws Exception {
        // Port 0 lets the system choose a free loopback port, which is read back below for the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The given verdicts are wrapped as "results" with code 0 around them.
        answer(server, "/v1/scan/", "{\"results\":" + resultsJson + ",\"code\":0}");
        answer(server, "/v1/pattern/", patternJson);
        server.start();
        // commit writes the URL before returning, so the app reads this server and not another.
        context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE).edit()
                .putString("scan_server_url", "http://127.0.0.1:" + server.getAddress().getPort())
                .commit();
        return server;
    }

    private static void answer(HttpServer server, String path, String json) {
        server.createContext(path, exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // The request body is drained before replying, whatever the query.
            exchange.getRequestBody().readAllBytes();
            // The length is set to the exact body size, so the reply is not chunked.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    static void waitFor(BooleanSupplier done) {
        // There is a 30 s real-time limit, and an assertion fails once it is passed.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round runs 100 ms of main-looper time so posted and delayed work proceeds. The
            // short real sleep gives background threads time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The rows (children) of a list whose TextView with the given id shows text. */
    static List<View> rowsWithText(ViewGroup list, int textId, String text) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View textView = row.findViewById(textId);
            // contentEquals compares characters, so styled text with the same characters still
            // matches.
            if (textView instanceof TextView && text.contentEquals(((TextView) textView).getText())) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Runs a normal scan from the intent AntivirusEngineReadyActivity.startMainScan sends. */
    static AntivirusMainActivity scan(Context context) {
        // deep_scan false is the normal scan.
        Intent intent = new Intent(context, AntivirusMainActivity.class).putExtra("deep_scan", false);
        AntivirusMainActivity activity = Robolectric.buildActivity(AntivirusMainActivity.class, intent).setup().get();
        waitFor(() -> !activity.scanning && activity.threatAdapter.allSections != null);
        // This lets the main-thread work posted after the scan run before tests read the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /** The names (package names, or the titles of the other risks) in the risk section. */
    static List<String> riskNames(AntivirusMainActivity activity) {
        List<String> names = new ArrayList<>();
        // Section 0 is the risk section, and the cast assumes it.
        for (RiskThreatData threat : ((RiskThreatSection) activity.threatAdapter.allSections.get(0)).threats) {
            names.add(threat.packageName);
        }
        return names;
    }

    /** The result row titled title (laid out first). */
    static View resultRow(AntivirusMainActivity activity, String title) {
        ViewGroup list = activity.findViewById(R.id.rv_threats);
        // The list is laid out at a fixed 1080×4000 px so rows are bound. Rows that would fall
        // beyond 4000 px are not created and cannot be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = rowsWithText(list, R.id.tv_title, title);
        // A title must match exactly one row, or the test fails.
        assertEquals("rows titled " + title, 1, rows.size());
        return rows.get(0);
    }

    /** Taps the action button (Enable, Uninstall...) of the result row titled title. */
    static void clickAction(AntivirusMainActivity activity, String title) {
        resultRow(activity, title).findViewById(R.id.btn_action).performClick();
        // Idling runs what the click posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
