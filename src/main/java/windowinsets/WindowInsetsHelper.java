package windowinsets;

import android.view.View;

/**
 * Holds the window's decor view for the window controllers.
 */
public final class WindowInsetsHelper {
    /**
     * System UI flags are read from and written to this view.
     */
    public final View decorView;

    public WindowInsetsHelper(View decorView) {
        this.decorView = decorView;
    }
}
