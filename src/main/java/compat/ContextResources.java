package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Colour and drawable lookup with the context's theme.
 */
public final class ContextResources {
    private ContextResources() {
    }

    /**
     * Theme-aware colour. An unknown id throws Resources.NotFoundException.
     */
    public static int getColor(Context context, int colorResId) {
        return context.getColor(colorResId);
    }

    /**
     * Theme attributes in the drawable resolve against the context's theme.
     */
    public static Drawable getDrawable(Context context, int drawableResId) {
        return context.getDrawable(drawableResId);
    }
}
