package fancy.lib.screenshotclean;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared by the screenshot tests: waits for the screens' worker threads. */
final class ScreenshotTestSupport {
    private ScreenshotTestSupport() {
    }

    /**
     * Fails after 10 s of wall time. Each round advances the main looper 50 ms so delayed
     * callbacks run.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The short sleep gives worker threads time, and an interruption only ends the sleep
            // early.
            try { Thread.sleep(5); } catch (InterruptedException ignored) { }
        }
    }
}
