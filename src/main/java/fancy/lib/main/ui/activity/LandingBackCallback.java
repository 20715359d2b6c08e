package fancy.lib.main.ui.activity;

import androidx.activity.OnBackPressedCallback;

public final class LandingBackCallback extends OnBackPressedCallback {
    public LandingBackCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void handleOnBackPressed() {
        // Back press is ignored on this screen
    }
}
