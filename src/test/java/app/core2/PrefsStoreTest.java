package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Typed values kept in a named preferences file, written by one screen and read by another. */
@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesWrittenThroughOneStoreAreReadBackThroughAnotherOnTheSameFile() {
        // Both stores name the file "main", so the second reads what the first wrote.
        PrefsStore landing = new PrefsStore("main");
        // setInt and getInt take the value or default before the key, unlike the other accessors.
        landing.setInt(context, 3, "launch_times");
        landing.setBoolean(context, "should_show_init_engine", false);
        landing.putLong(context, "install_time", 1700000000000L);
        landing.putString(context, "fake_region", "DE");

        PrefsStore settings = new PrefsStore("main");
        assertEquals(3, settings.getInt(context, 0, "launch_times"));
        assertFalse(settings.getBoolean(context, "should_show_init_engine", true));
        assertEquals(1700000000000L, settings.getLong(context, "install_time", 0L));
        assertEquals("DE", settings.getString(context, "fake_region", null));
        // The values land in the platform SharedPreferences file "main", opened in private mode.
        assertEquals(3, context.getSharedPreferences("main", Context.MODE_PRIVATE).getInt("launch_times", 0));
    }

    @Test
    public void missingKeysGiveTheDefaultsAndFilesStaySeparate() {
        PrefsStore main = new PrefsStore("main");
        // The no-argument store writes to the file "pdaes", as checked below.
        PrefsStore stats = new PrefsStore();
        stats.putLongPref(context, "last_report_time", 42L);

        // Relies on each test starting with empty preference files.
        assertEquals(0, main.getInt(context, 0, "launch_times"));
        assertTrue(main.getBoolean(context, "should_show_init_engine", true));
        // getLongPref has no default argument, so a missing key reads as 0.
        assertEquals(0L, main.getLongPref(context, "last_report_time"));
        assertEquals(42L, stats.getLongPref(context, "last_report_time"));
        assertEquals(42L, context.getSharedPreferences("pdaes", Context.MODE_PRIVATE).getLong("last_report_time", 0L));
    }
}
