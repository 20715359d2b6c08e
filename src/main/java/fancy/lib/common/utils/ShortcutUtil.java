/*
 * Holds a class-wide logger and a broadcast receiver that, on each broadcast it gets, only writes
 * a debug line to that logger.
 */
package fancy.lib.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core2.Logger;

public final class ShortcutUtil {
    public static final Logger logger = Logger.forClass(ShortcutUtil.class);

    public static class ShortcutReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            ShortcutUtil.logger.debug("==> onReceive shortcut");
        }
    }
}
