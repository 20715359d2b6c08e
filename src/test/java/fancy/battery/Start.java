package fancy.battery;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The program's start under Robolectric (its host here): runs {@link StartRun}, which builds the
 * application, launches the launcher activity and follows the intents that the app itself sends.
 * Run with {@code mvn -q test-compile exec:java}.
 */
public final class Start {

    public static void main(String[] args) {
        // Set before the run starts, so the Robolectric runner reads it when it loads the Android
        // classes.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(StartRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        // Exit status is 0 only when every test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
