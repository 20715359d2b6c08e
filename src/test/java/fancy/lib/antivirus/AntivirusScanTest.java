/*
 * Robolectric tests run the antivirus screen end to end against a local HTTP server that returns a
 * verdict for each app hash. AntivirusTestSupport prepares offline state, installs fake apps and
 * returns their MD5s, starts the server, runs the scan, and reads the listed risk names. Each test
 * then taps row actions and checks preferences, started intents, the scan database and the result
 * texts. The server lives in a field so tearDown can hand it to AntivirusTestSupport.finish.
 */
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
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.antivirus.list.SafetyThreatSection;
import fancy.lib.antivirus.model.AppVirusRiskThreatData;
import fancy.lib.antivirus.model.RiskThreatData;
import fancy.lib.antivirus.model.ThreatData;
import fancy.lib.antivirus.ui.activity.AntivirusMainActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * Antivirus scan as the engine-ready screen starts it: installed apps are hashed and judged, the
 * risks (a flagged app, realtime protection off) are listed, and resolving each removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AntivirusScanTest {
    private Context context;
    /**
     * Assigned by each test when it starts the scan server, and passed to finish in tearDown.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // startOffline returns the context into which the tests install apps and from which they
        // scan.
        context = AntivirusTestSupport.startOffline();
    }

    @After
    public void tearDown() throws Exception {
        AntivirusTestSupport.finish(server);
    }

    @Test
    public void scanListsRisksAndResolvingRemovesThem() throws Exception {
        // installApp returns the MD5 that keys the server's JSON. Only this app gets a virus name
        // and score 9, so only it is flagged.
        String flaggedMd5 = installApp(context, "com.example.flashlight", "Flashlight", "flashlight apk bytes");
        installApp(context, "com.example.notes", "Notes", "notes apk bytes");
        server = AntivirusTestSupport.startScanServer(context,
                "{\"" + flaggedMd5 + "\":{\"virus_name\":\"Android.Trojan.Fake\",\"score\":9}}");
        // commit() writes synchronously, so the scan sees realtime protection off and lists it as
        // a risk.
        context.getSharedPreferences("antivirus", Context.MODE_PRIVATE).edit()
                .putBoolean("is_realtime_monitor_enabled", false).commit();

        AntivirusMainActivity activity = AntivirusTestSupport.scan(context);

        List<String> risks = AntivirusTestSupport.riskNames(activity);
        assertTrue(risks.toString(), risks.contains("com.example.flashlight"));
        assertTrue(risks.toString(), risks.contains(context.getString(R.string.text_realtime_protection)));
        assertFalse(risks.toString(), risks.contains("com.example.notes"));
        // Exactly two risks: the flagged app and realtime protection being off.
        assertEquals(2, risks.size());
        // Section 0 holds the risk threats, and every app risk in it must carry the server's virus
        // name as its signature.
        for (RiskThreatData threat : ((app.antivirus.list.RiskThreatSection) activity.threatAdapter.allSections.get(0)).threats) {
            if (threat instanceof AppVirusRiskThreatData) {
                assertEquals("Android.Trojan.Fake", ((AppVirusRiskThreatData) threat).signature);
            }
        }
        // The row shows the app's package and the virus found.
        View flashlightRow = AntivirusTestSupport.resultRow(activity, "Flashlight");
        assertEquals("com.example.flashlight", ((TextView) flashlightRow.findViewById(R.id.tv_subtitle)).getText().toString());
        assertEquals("Android.Trojan.Fake", ((TextView) flashlightRow.findViewById(R.id.tv_sub_details)).getText().toString());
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
        // Enabling protection brings the count from two risks to one.
        assertEquals(1, AntivirusTestSupport.riskNames(activity).size());

        // Uninstall: the system uninstall screen opens; the user backs out, so the app stays listed.
        AntivirusTestSupport.clickAction(activity, "Flashlight");
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.flashlight", uninstall.getDataString());
        // A cancelled uninstall leaves the package installed, so the app risk stays.
        shadowOf(activity).receiveResult(uninstall, Activity.RESULT_CANCELED, null);
        assertEquals(1, AntivirusTestSupport.riskNames(activity).size());

        // This time the app is really uninstalled: the risk goes and the screen shows safe.
        AntivirusTestSupport.clickAction(activity, "Flashlight");
        uninstall = shadowOf(activity).getNextStartedActivity();
        // The package is deleted through the shadow package manager before the OK result arrives,
        // so the app is gone by the time the screen handles it.
        shadowOf(context.getPackageManager()).deletePackage("com.example.flashlight");
        shadowOf(activity).receiveResult(uninstall, Activity.RESULT_OK, null);
        assertTrue(AntivirusTestSupport.riskNames(activity).isEmpty());
    }

    @Test
    public void listedRisksComeBackWholeFromABundle() throws Exception {
        String flaggedMd5 = installApp(context, "com.example.flashlight", "Flashlight", "flashlight apk bytes");
        server = AntivirusTestSupport.startScanServer(context,
                "{\"" + flaggedMd5 + "\":{\"virus_name\":\"Android.Trojan.Fake\",\"score\":9}}");
        context.getSharedPreferences("antivirus", Context.MODE_PRIVATE).edit()
                .putBoolean("is_realtime_monitor_enabled", false).commit();
        AntivirusMainActivity activity = AntivirusTestSupport.scan(context);
        ArrayList<RiskThreatData> threats = new ArrayList<>(
                ((app.antivirus.list.RiskThreatSection) activity.threatAdapter.allSections.get(0)).threats);
        // Boolean.compare(b, a) puts app virus risks first, so index 0 is the
        // AppVirusRiskThreatData and index 1 the other risk.
        threats.sort((a, b) -> Boolean.compare(b instanceof AppVirusRiskThreatData, a instanceof AppVirusRiskThreatData));
        assertEquals(2, threats.size());

        // The flagged app is parcelled first, the realtime-protection risk after it.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("threats", threats);
        Parcel parcel = Parcel.obtain();
        // Writing the bundle to a Parcel and reading it back from position 0 sends each threat
        // through its Parcelable code instead of passing the same objects.
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The test's class loader is passed so the threat classes can be resolved while
        // unparcelling.
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();

        // The list is read back as ThreatData. Element 0 must still be an app virus risk with its
        // signature, and element 1 must keep its package name, label and level.
        ArrayList<ThreatData> read = restored.getParcelableArrayList("threats");
        assertEquals("Android.Trojan.Fake", ((AppVirusRiskThreatData) read.get(0)).signature);
        assertEquals("com.example.flashlight", read.get(0).packageName);
        assertEquals(threats.get(1).packageName, read.get(1).packageName);
        assertEquals(threats.get(1).label, read.get(1).label);
        assertEquals(threats.get(1).level, read.get(1).level);
    }

    @Test
    public void usbDebuggingRiskOpensDeveloperSettingsAndIgnoringItLeavesNoThreats() throws Exception {
        String notesMd5 = installApp(context, "com.example.notes", "Notes", "notes apk bytes");
        // The one app gets an empty virus name and score 0, so USB debugging is the only risk
        // expected.
        server = AntivirusTestSupport.startScanServer(context, "{\"" + notesMd5 + "\":{\"virus_name\":\"\",\"score\":0}}");
        Settings.Secure.putInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        Intent developerSettings = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "com.android.settings.DevelopmentSettings";
        // A resolve entry for the developer settings action lets that intent resolve, so "Solve"
        // can start it.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(developerSettings, settingsApp);

        AntivirusMainActivity activity = AntivirusTestSupport.scan(context);
        String usb = context.getString(R.string.title_threat_usb_debugging);
        assertEquals(List.of(usb), AntivirusTestSupport.riskNames(activity));

        // "Solve" opens the developer settings to turn USB debugging off; the risk stays listed.
        AntivirusTestSupport.clickAction(activity, usb);
        assertEquals(developerSettings.getAction(), shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(context.getString(R.string.text_toast_disable_usb_debugging), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(usb), AntivirusTestSupport.riskNames(activity));

        // More, "Ignore once": the last risk goes and the screen reports the threats resolved.
        AntivirusTestSupport.resultRow(activity, usb).findViewById(R.id.iv_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(context.getString(R.string.text_ignore_once), popup.getMenu().getItem(0).getTitle().toString());
        // The menu listener is called directly through the shadow, in place of a tap on the first
        // item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        assertTrue(AntivirusTestSupport.riskNames(activity).isEmpty());
        // Advancing the looper two seconds lets delayed UI updates run before the result message
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(context.getString(R.string.text_threats_resolved), activity.resultMessageText.getText().toString());
        // Resolving the last threat stores a positive time under last_clean_threats_time.
        assertTrue(context.getSharedPreferences("antivirus", Context.MODE_PRIVATE).getLong("last_clean_threats_time", 0) > 0);
    }

    @Test
    public void deepScanWalksStorageFilesAndShowsSafe() throws Exception {
        String notesMd5 = installApp(context, "com.example.notes", "Notes", "notes apk bytes");
        String cameraMd5 = installApp(context, "com.example.camera", "Camera", "camera apk bytes");
        server = AntivirusTestSupport.startScanServer(context, "{\"" + notesMd5 + "\":{\"virus_name\":\"\",\"score\":0},\""
                + cameraMd5 + "\":{\"virus_name\":\"\",\"score\":0}}");
        File storage = Environment.getExternalStorageDirectory();
        new File(storage, "Download").mkdirs();
        // Three 2048-byte files, two under Download and one at the storage root, give the file
        // step something to walk.
        for (String name : new String[]{"Download/a.txt", "Download/b.pdf", "c.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(storage, name))) {
                out.write(new byte[2048]);
            }
        }

        // The deep_scan extra adds the storage file step to the app scan.
        Intent intent = new Intent(context, AntivirusMainActivity.class).putExtra("deep_scan", true);
        AntivirusMainActivity activity = Robolectric.buildActivity(AntivirusMainActivity.class, intent).setup().get();
        // waitFor keeps checking until scanning is false and the sections are built.
        waitFor(() -> !activity.scanning && activity.threatAdapter.allSections != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The file step ran over the storage's files, the progress reached 100 and nothing was found.
        assertEquals(View.VISIBLE, activity.fileScanItem.getVisibility());
        // The details text holds a path under the storage directory, which shows that files there
        // were visited.
        assertTrue(activity.detailsText.getText().toString().startsWith(storage.getAbsolutePath() + "/"));
        assertEquals("100", activity.progressValueText.getText().toString());
        assertTrue(AntivirusTestSupport.riskNames(activity).isEmpty());
        assertEquals(context.getString(R.string.text_threat_safe), activity.threatStateText.getText().toString());
        // Section 1 is the safety section. Its first entry carries the "no viruses" text in its
        // packageName field.
        assertEquals(context.getString(R.string.text_no_viruses_detected),
                ((SafetyThreatSection) activity.threatAdapter.allSections.get(1)).threats.get(0).packageName);
        // A finished deep scan is recorded under has_deep_scan.
        assertTrue(context.getSharedPreferences("antivirus", Context.MODE_PRIVATE).getBoolean("has_deep_scan", false));
    }
}
