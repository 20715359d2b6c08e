package windowinsets;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

/**
 * API 30 on: through the window's insets controller.
 */
public class Api30WindowController extends WindowController {
    public Api30WindowController(Window window, WindowInsetsHelper insetsHelper) {
        super(window, insetsHelper);
    }

    /**
     * The second argument is the mask, so only this bit changes; off clears it by passing 0.
     */
    private void setAppearance(int appearance, boolean on) {
        WindowInsetsController controller = window.getInsetsController();
        // A null controller leaves the bars as they are.
        if (controller != null) {
            controller.setSystemBarsAppearance(on ? appearance : 0, appearance);
        }
    }

    @Override
    public void setLightBars(boolean light) {
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, light);
    }

    @Override
    public void setLightNavBars(boolean light) {
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, light);
    }

    @Override
    public void apply() {
        WindowInsetsController controller = window.getInsetsController();
        // Without a controller, falls back to the system UI flags.
        if (controller == null) {
            super.apply();
            return;
        }
        if (style >= 1) {
            controller.hide(style >= 2 ? WindowInsets.Type.systemBars() : WindowInsets.Type.statusBars());
            // Style 1 hides only the status bar, so the navigation bar is shown again in case
            // style 2 hid it.
            if (style < 2) {
                controller.show(WindowInsets.Type.navigationBars());
            }
            // Hidden bars come back briefly on a swipe from the edge.
            controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
            controller.show(WindowInsets.Type.systemBars());
        }
    }
}
