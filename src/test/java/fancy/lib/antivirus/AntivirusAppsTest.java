package fancy.lib.antivirus;

import static fancy.lib.antivirus.AntivirusTestSupport.installApp;
import static fancy.lib.antivirus.AntivirusTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fancy.lib.antivirus.ui.activity.AntivirusAppsActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * Single-app scan (AntivirusApps), as the app manager's "scan" action and the suspicious-app
 * notification open it with "avsa://package_name": a flagged app shows the virus view, a clean one
 * the safe result.
 */
@RunWith(RobolectricTestRunner.class)
public class AntivirusAppsTest {
    private Context context;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        context = AntivirusTestSupport.startOffline();
    }

    @After
    public void tearDown() throws Exception {
        // server stays null in tests that start none.
        AntivirusTestSupport.finish(server);
    }

    /**
     * Opens the single-app scan and waits until its scanning view is gone, that is, until the
     * verdict is shown.
     */
    private AntivirusAppsActivity scanApp(String packageName) {
        Intent intent = new Intent(context, AntivirusAppsActivity.class).putExtra("avsa://package_name", packageName);
        AntivirusAppsActivity activity = Robolectric.buildActivity(AntivirusAppsActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.cl_scanning).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void flaggedAppShowsVirusAndCleanAppShowsSafe() throws Exception {
        // The returned value keys the scan server's JSON answer below.
        String flaggedMd5 = installApp(context, "com.example.flashlight", "Flashlight", "flashlight apk bytes");
        String cleanMd5 = installApp(context, "com.example.notes", "Notes", "notes apk bytes");
        // A non-empty virus name with score 9 flags an app; an empty name with score 0 marks it
        // clean.
        server = AntivirusTestSupport.startScanServer(context, "{\"" + flaggedMd5
                + "\":{\"virus_name\":\"Android.Trojan.Fake\",\"score\":9},\"" + cleanMd5
                + "\":{\"virus_name\":\"\",\"score\":0}}");

        AntivirusAppsActivity flagged = scanApp("com.example.flashlight");
        assertEquals("Flashlight", ((TextView) flagged.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals(View.VISIBLE, flagged.findViewById(R.id.v_virus_detected).getVisibility());
        assertEquals(View.GONE, flagged.findViewById(R.id.v_app_is_safe).getVisibility());

        AntivirusAppsActivity clean = scanApp("com.example.notes");
        assertEquals(View.GONE, clean.findViewById(R.id.v_virus_detected).getVisibility());
        assertEquals(View.VISIBLE, clean.findViewById(R.id.v_app_is_safe).getVisibility());
    }

    @Test
    public void withoutPackageNameCloses() {
        // With no package name, the screen finishes during setup.
        AntivirusAppsActivity activity = Robolectric.buildActivity(AntivirusAppsActivity.class,
                new Intent(context, AntivirusAppsActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
    }
}
