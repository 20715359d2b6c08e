package fancy.lib.antivirus;

import static fancy.lib.antivirus.AntivirusTestSupport.installApp;
import static fancy.lib.antivirus.AntivirusTestSupport.rowsWithText;
import static fancy.lib.antivirus.AntivirusTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import fancy.lib.antivirus.model.AppVirusRiskThreatData;
import fancy.lib.antivirus.model.RiskThreatData;
import fancy.lib.antivirus.ui.activity.AntivirusMainActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * Antivirus scan as the engine-ready screen starts it: installed apps are hashed and judged, the
 * risks (a flagged app, realtime protection off) are listed, and resolving each removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AntivirusScanTest {
    private Context context;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        AntivirusTestSupport.resetSingletons();
        AntivirusTestSupport.goOffline(context);
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop(0);
        }
        AntivirusTestSupport.resetSingletons();
    }

    @Test
    public void scanListsRisksAndResolvingRemovesThem() throws Exception {
        String flaggedMd5 = installApp(context, "com.example.flashlight", "Flashlight", "flashlight apk bytes");
        installApp(context, "com.example.notes", "Notes", "notes apk bytes");
        server = AntivirusTestSupport.startScanServer(context,
                "{\"" + flaggedMd5 + "\":{\"virus_name\":\"Android.Trojan.Fake\",\"score\":9}}");
        context.getSharedPreferences("antivirus", Context.MODE_PRIVATE).edit()
                .putBoolean("is_realtime_monitor_enabled", false).commit();

        AntivirusMainActivity activity = AntivirusTestSupport.scan(context);

        List<String> risks = AntivirusTestSupport.riskNames(activity);
        assertTrue(risks.toString(), risks.contains("com.example.flashlight"));
        assertTrue(risks.toString(), risks.contains(context.getString(R.string.text_realtime_protection)));
        assertFalse(risks.toString(), risks.contains("com.example.notes"));
        assertEquals(2, risks.size());
        for (RiskThreatData threat : ((app.antivirus.list.RiskThreatSection) activity.threatAdapter.sections2.get(0)).threats) {
            if (threat instanceof AppVirusRiskThreatData) {
                assertEquals("Android.Trojan.Fake", ((AppVirusRiskThreatData) threat).signature);
            }
        }
        // The verdict is kept in the scan records for the next scan.
        Cursor cursor = scan.db.ScanDbHelper.instance.getReadableDatabase().query("scan_result", null,
                "md5=?", new String[]{flaggedMd5}, null, null, null);
        try {
            assertTrue(cursor.moveToFirst());
            assertEquals("com.example.flashlight", cursor.getString(cursor.getColumnIndexOrThrow("package_name")));
        } finally {
            cursor.close();
        }

        // Realtime protection: "Enable" turns it on and drops the risk.
        AntivirusTestSupport.clickAction(activity, context.getString(R.string.text_realtime_protection));
        assertTrue(context.getSharedPreferences("antivirus", Context.MODE_PRIVATE)
                .getBoolean("is_realtime_monitor_enabled", false));
        assertEquals(1, AntivirusTestSupport.riskNames(activity).size());

        // Uninstall: the system uninstall screen opens; the user backs out, so the app stays listed.
        AntivirusTestSupport.clickAction(activity, "Flashlight");
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.flashlight", uninstall.getDataString());
        shadowOf(activity).receiveResult(uninstall, Activity.RESULT_CANCELED, null);
        assertEquals(1, AntivirusTestSupport.riskNames(activity).size());

        // This time the app is really uninstalled: the risk goes and the screen shows safe.
        AntivirusTestSupport.clickAction(activity, "Flashlight");
        uninstall = shadowOf(activity).getNextStartedActivity();
        shadowOf(context.getPackageManager()).deletePackage("com.example.flashlight");
        shadowOf(activity).receiveResult(uninstall, Activity.RESULT_OK, null);
        assertTrue(AntivirusTestSupport.riskNames(activity).isEmpty());
    }
}
