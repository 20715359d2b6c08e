package fancy.lib.main.ui.activity;

import androidx.activity.OnBackPressedCallback;

/**
 * An always-enabled callback with an empty handler, so the back press is swallowed.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    @Override
    public final void handleOnBackPressed() {
    }

    public BackPressCallback(boolean enabled) {
        super(enabled);
    }
}
