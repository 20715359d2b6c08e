package fancy.lib.oblebex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.browser.db.ObleBexDatabase;
import app.browser2.TabController;
import app.browser2.WebUrlDeleteManager;

/** Shared set-up of the browser tests: its singletons dropped, waits for its pool threads. */
final class BrowserTestSupport {
    private BrowserTestSupport() {
    }

    /** The browser's singletons keep the previous test's application and database. */
    static void resetSingletons() {
        TabController.instance = null;
        ObleBexDatabase.instance = null;
        WebUrlDeleteManager.instance = null;
        app.browser2.BrowsingHistoryController.instance = null;
    }

    /**
     * Polls the condition and advances the main looper 50 ms each round, so posted and delayed
     * work runs. Each round also sleeps 5 ms of real time so pool threads progress. The wait fails
     * after 10 seconds of wall time.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(5); } catch (InterruptedException ignored) { }
        }
    }
}
