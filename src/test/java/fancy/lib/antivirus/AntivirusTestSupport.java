package fancy.lib.antivirus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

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

/** Shared set-up of the antivirus tests: installed apps, the device offline, a local scan server. */
final class AntivirusTestSupport {
    private AntivirusTestSupport() {
    }

    /** The app's antivirus singletons keep the previous test's application and databases. */
    static void resetSingletons() throws Exception {
        scanner.VirusScanManager.instance = null;
        scanner.VirusScanner.instance = null;
        scan.db.ScanDbHelper.instance = null;
        app.scan2.RemoteScanManager.instance = null;
        antivirus.AntivirusReportManager.instance = null;
        antivirus2.AntivirusDatabase.sDatabase = null;
        app.lorlebex.db.AppStoreManager.instance = null;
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
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** Installs a user app whose APK is a small file with the given content; returns its MD5. */
    static String installApp(Context context, String packageName, String label, String content) throws Exception {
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
        byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format(Locale.US, "%02X", b));
        }
        return hex.toString();
    }

    /**
     * A scan server on this machine (loopback) answering the app's MD5 queries with the given
     * verdicts ("md5" -> {"virus_name", "score"}), as JSON text of the "results" object.
     */
    static HttpServer startScanServer(Context context, String resultsJson) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/scan/", exchange -> {
            byte[] body = ("{\"results\":" + resultsJson + ",\"code\":0}").getBytes(StandardCharsets.UTF_8);
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE).edit()
                .putString("scan_server_url", "http://127.0.0.1:" + server.getAddress().getPort())
                .commit();
        return server;
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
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
            if (textView instanceof TextView && text.contentEquals(((TextView) textView).getText())) {
                rows.add(row);
            }
        }
        return rows;
    }
}
