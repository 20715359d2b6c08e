package fancy.lib.telsara.ui.activity;

import androidx.activity.OnBackPressedCallback;

/**
 * Swallows back presses while the guide is shown, so only the primary button closes it.
 */
public final class PermissionEnableGuideBackCallback extends OnBackPressedCallback {
    // Swallows back presses while the guide is shown
    @Override
    public final void handleOnBackPressed() {
    }

    public PermissionEnableGuideBackCallback(boolean enabled) {
        super(enabled);
    }
}
