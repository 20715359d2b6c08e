package fancy.lib.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.common.ui.torvetor.TorveTor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemView;
import fancy.lib.antivirus.ui.activity.AntivirusDeveloperActivity;
import fancy.lib.main.ui.activity.developer.DeveloperActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * The antivirus developer screen, opened from the developer screens' "Antivirus" row: its two
 * switches make the scan toast its stages and server errors, and "Clean DB" drops the kept verdicts.
 */
@RunWith(RobolectricTestRunner.class)
public class AntivirusDeveloperTest {
    private Context context;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        context = AntivirusTestSupport.startOffline();
    }

    @After
    public void tearDown() throws Exception {
        AntivirusTestSupport.finish(server);
    }

    /**
     * Finds a row by title among the list's direct children. Rows must be toggles or
     * text-operation items. Fails when no title matches.
     */
    private static ThinkItemView row(Activity activity, int listId, String title) {
        TorveTor list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            ThinkItemView item = (ThinkItemView) list.getChildAt(i);
            String itemTitle = item instanceof ThinkToggleListItem ? ((ThinkToggleListItem) item).title
                    : ((TextOperationItemView) item).title;
            if (title.equals(itemTitle)) {
                return item;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Number of rows in the scan_result table, that is, the verdicts kept.
     */
    private long keptVerdicts() {
        return DatabaseUtils.queryNumEntries(scan.db.ScanDbHelper.instance.getReadableDatabase(), "scan_result");
    }

    @Test
    public void switchesMakeTheScanToastAndCleanDbDropsVerdicts() throws Exception {
        String flaggedMd5 = AntivirusTestSupport.installApp(context, "com.example.flashlight", "Flashlight", "flashlight apk bytes");
        AntivirusTestSupport.installApp(context, "com.example.notes", "Notes", "notes apk bytes");
        // The server knows only Flashlight; Notes stays unknown to it.
        server = AntivirusTestSupport.startScanServer(context,
                "{\"" + flaggedMd5 + "\":{\"virus_name\":\"Android.Trojan.Fake\",\"score\":9}}");

        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class,
                new Intent(context, DeveloperActivity.class)).setup().get();
        row(developer, R.id.tlv_features, "Antivirus").performClick();
        // The row click starts the antivirus developer screen.
        Intent next = shadowOf(developer).getNextStartedActivity();
        assertEquals(AntivirusDeveloperActivity.class.getName(), next.getComponent().getClassName());
        AntivirusDeveloperActivity screen = Robolectric.buildActivity(AntivirusDeveloperActivity.class, next).setup().get();

        for (String title : new String[]{"Show Scan Procedure Toast", "Toast when server corrupted"}) {
            ThinkToggleListItem toggle = (ThinkToggleListItem) row(screen, R.id.tl_main, title);
            // Each switch starts off, and one click turns it on.
            assertFalse(title, toggle.getToggleButtonStatus());
            toggle.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(title, ((ThinkToggleListItem) row(screen, R.id.tl_main, title)).getToggleButtonStatus());
        }

        // The scan now toasts what the local records and the scan server knew, and the engine's
        // failure to judge the unknown app offline.
        AntivirusTestSupport.scan(context);
        // 0/2 because nothing is kept before the first scan; 1/2 because only Flashlight's verdict
        // came from the server.
        assertTrue(ShadowToast.showedToast("Find 0/2 apps from db"));
        assertTrue(ShadowToast.showedToast("Found 1/2 apps from VSServer"));
        assertTrue(ShadowToast.showedToast("Server Corrupted!!"));

        // "Clean DB" empties the kept verdicts.
        assertEquals(1, keptVerdicts());
        // The one kept verdict is Flashlight's, from the server.
        row(screen, R.id.tl_main, "Clean DB").performClick();
        assertEquals("Cleaning...", ShadowToast.getTextOfLatestToast());
        // Cleaning finishes after the toast, so the count is polled.
        AntivirusTestSupport.waitFor(() -> keptVerdicts() == 0);
    }
}
