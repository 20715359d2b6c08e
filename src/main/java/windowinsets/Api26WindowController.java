package windowinsets;

import android.view.View;
import android.view.Window;

/**
 * API 26 to 29: status and navigation bar icons through the system UI flags.
 */
public class Api26WindowController extends LegacyWindowController {
    public Api26WindowController(Window window, WindowInsetsHelper insetsHelper) {
        super(window, insetsHelper);
    }

    @Override
    public void setLightNavBars(boolean light) {
        // This flag exists from API 26; the legacy parent leaves the navigation bar unchanged.
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }
}
