// Stand-in for androidx.core.content.pm.ShortcutManagerCompat (not served as a jar): pinning through
// the platform ShortcutManager.
package androidx.core.content.pm;

import android.content.Context;
import android.content.IntentSender;
import android.content.pm.ShortcutManager;

public class ShortcutManagerCompat {
    private ShortcutManagerCompat() {
    }

    /**
     * Both methods use only ShortcutManager here; the library uses a launcher broadcast below API
     * 26.
     */
    public static boolean isRequestPinShortcutSupported(Context context) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        return manager != null && manager.isRequestPinShortcutSupported();
    }

    public static boolean requestPinShortcut(Context context, ShortcutInfoCompat shortcut, IntentSender callback) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        return manager != null && manager.requestPinShortcut(shortcut.toShortcutInfo(), callback);
    }
}
