package playerlog;

import android.util.Log;

/**
 * Log calls of the media player code, tagged by the player component.
 */
public final class PlayerLog {
    private PlayerLog() {
    }

    /**
     * The throwable's stack trace is written with the message.
     */
    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
