package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The app's logger writes its lines to logcat under the app tag, named by class or registered tag. */
@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    static final class ScanTask {
    }

    @Before
    public void setUp() {
        // Clearing the log keeps the tag counts below limited to this test's lines.
        ShadowLog.clear();
        // Every line goes to logcat under this one tag, and the tests read logs only by it.
        Logger.setLogTag("PhoneMaster");
        Logger.enableLogcatAppender();
    }

    @After
    public void tearDown() {
        // The level is global to Logger; 4 is Log.INFO, so a lowered level does not leak into
        // later tests.
        Logger.setLogLevel(4);
    }

    @Test
    public void writesLinesAtOrAboveTheLevelUnderTheClassOrRegisteredTag() {
        Logger.setLogLevel(Log.DEBUG);
        // A registered tag replaces the class's simple name in the bracketed prefix.
        Logger.registerTag(ScanTask.class, "290E0B0F");
        Logger byClass = Logger.forClass(ScanTask.class);
        Logger byName = new Logger("Landing");

        byClass.debug("scan started");
        byName.error("load failed", new IllegalStateException("boom"));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneMaster");
        assertEquals(2, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("[290E0B0F] scan started", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertTrue(logs.get(1).msg.startsWith("[Landing] load failed"));
        assertTrue(logs.get(1).msg.contains("IllegalStateException: boom"));
    }

    @Test
    public void dropsLinesBelowTheLevel() {
        Logger.setLogLevel(Log.INFO);
        // Without a registered tag, the prefix is the class's simple name.
        Logger logger = Logger.forClass(LoggerTest.class);

        logger.debug("too chatty");
        logger.info("kept");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneMaster");
        assertEquals(1, logs.size());
        assertEquals("[LoggerTest] kept", logs.get(0).msg);
    }
}
