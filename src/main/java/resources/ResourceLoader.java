package resources;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Loads resources for views; a drawable that cannot be loaded comes back as null.
 */
public final class ResourceLoader {
    private ResourceLoader() {
    }

    /**
     * Themed lookup, so theme attributes inside the drawable resolve. A missing id gives null
     * instead of throwing.
     */
    public static Drawable getDrawable(Context context, int resId) {
        try {
            return context.getResources().getDrawable(resId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
