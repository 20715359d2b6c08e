package device;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Screen facts for the device status screen.
 */
public final class ScreenUtils {
    /**
     * The full physical resolution of the default display, e.g. "1080 × 2340".
     */
    public static String getResolution(Context context) {
        // getRealSize includes the system bars, so this is the full panel size rather than the app
        // window.
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
        return point.x + " \u00d7 " + point.y;
    }
}
