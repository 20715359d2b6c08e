package intents;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Whether some installed activity can handle an intent.
 */
public final class IntentChecker {
    private IntentChecker() {
    }

    public static boolean canHandle(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities with CATEGORY_DEFAULT, which startActivity
        // needs for implicit intents; a null PackageManager gives false.
        return pm != null && !pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static boolean isResolvable(Context context, Intent intent) {
        return canHandle(context, intent);
    }

    public static boolean canResolve(Context context, Intent intent) {
        return canHandle(context, intent);
    }
}
