package windowinsets;

import android.view.View;
import android.view.Window;

/**
 * Before API 26: only the status bar icons can be made dark.
 */
public class LegacyWindowController extends WindowController {
    public LegacyWindowController(Window window, WindowInsetsHelper insetsHelper) {
        super(window, insetsHelper);
    }

    @Override
    public void setLightBars(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    /**
     * Empty: dark navigation bar icons need API 26, so the request is ignored here.
     */
    @Override
    public void setLightNavBars(boolean light) {
    }
}
