// Stand-in for androidx.core.graphics.drawable.IconCompat (not served as a jar): an icon from a
// resource or a bitmap, turned into a platform Icon.
package androidx.core.graphics.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

public class IconCompat {
    private final Icon mIcon;

    private IconCompat(Icon icon) {
        mIcon = icon;
    }

    public static IconCompat createWithResource(Context context, int resId) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        return new IconCompat(Icon.createWithResource(context, resId));
    }

    public static IconCompat createWithBitmap(Bitmap bits) {
        if (bits == null) {
            throw new IllegalArgumentException("Bitmap must not be null.");
        }
        return new IconCompat(Icon.createWithBitmap(bits));
    }

    public Icon toIcon(Context context) {
        return mIcon;
    }
}
