package compat;

import android.content.Context;

/**
 * Colour lookup with the context's theme.
 */
public final class ContextColors {
    private ContextColors() {
    }

    /**
     * Resolved against the context's theme. An unknown id throws Resources.NotFoundException.
     */
    public static int getColor(Context context, int colorResId) {
        return context.getColor(colorResId);
    }
}
