package logging;

import android.util.Log;

/**
 * Logs a failure under the engine's "TL" tag, with the message appended to the given prefix.
 */
public final class ErrorLog {

    /**
     * Appends to the caller's builder, which holds the full line afterwards.
     */
    public static void log(Exception e, StringBuilder message) {
        message.append(e.getMessage());
        Log.e("TL", message.toString(), e);
    }
}
