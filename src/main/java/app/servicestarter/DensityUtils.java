/*
 * Converts dp to pixels by multiplying by display density and rounding to the nearest integer,
 * e.g. density 1.5 and 10 dp give 15. A non-zero dp that rounds to 0 gives 1, so e.g. 0.2 dp still
 * takes one pixel. dpToPx reads the system density; the other method reads the given context's.
 */
package app.servicestarter;

import android.content.Context;
import android.content.res.Resources;

public final class DensityUtils {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     *
     * @param dpValue dp
     * @return int
     */
    public static int dpToPx(final float dpValue) {
        int res = Math.round(Resources.getSystem().getDisplayMetrics().density * dpValue);
        if (res == 0 && dpValue != 0) {
            res = 1;
        }

        return res;
    }

    @Deprecated
    public static int dpToPxWithContext(final Context context, final float dp) {
        int px = Math.round(context.getResources().getDisplayMetrics().density * dp);
        if (px == 0 && dp != 0) {
            px = 1;
        }
        return px;
    }
}
