package app.remoteconfig;

import android.content.Context;

/**
 * Static handle of the config source used by the developer screen's "refresh" entry. There is
 * no config server here: a fetch reads the bundled defaults again and reports a refresh.
 */
public final class FrcStatic {
    public static volatile Context instance;

    public static boolean isAvailable() {
        return RemoteConfig.getInstance().ready;
    }

    /**
     * Does nothing until a context is stored in instance. A call after the first load reports a
     * refresh to listeners.
     */
    public static void fetch() {
        Context context = instance;
        if (context != null) {
            RemoteConfig.getInstance().init(context);
        }
    }
}
