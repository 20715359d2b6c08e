package fancy.lib.main.ui.activity;

import androidx.activity.OnBackPressedCallback;

/**
 * Registered as enabled, so it consumes every back press on the landing screen.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    // Back presses are swallowed while the landing screen is shown
    @Override
    public final void handleOnBackPressed() {

    }

    public BackPressCallback(boolean enabled) {
        super(enabled);
    }
}
