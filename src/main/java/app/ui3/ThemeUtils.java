package app.ui3;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads resources out of the current theme.
 */
public final class ThemeUtils {
    /**
     * 0 is never a valid resource id.
     */
    public static final int DEFAULT_VALUE = 0;

    private ThemeUtils() {
    }

    /**
     * The resource the theme attribute points to, or defaultResId when the theme does not set it.
     */
    public static int resolveThemeAttr(int attr, Context context, int defaultResId) {
        TypedValue value = new TypedValue();
        // References are followed. An attribute holding a literal value has resourceId 0 and
        // yields the default.
        if (context.getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0) {
            return value.resourceId;
        }
        return defaultResId;
    }
}
