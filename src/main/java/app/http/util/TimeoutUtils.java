package app.http.util;

import java.util.concurrent.TimeUnit;

public final class TimeoutUtils {
    /** A timeout as whole milliseconds. */
    public static int toMillis(long timeout, TimeUnit unit) {
        // For example, 5 SECONDS gives 5000. The long is narrowed to int.
        return (int) unit.toMillis(timeout);
    }
}
