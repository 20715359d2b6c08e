package fancy.lib.main.ui.activity;

import androidx.activity.OnBackPressedCallback;

public final class InitEngineBackCallback extends OnBackPressedCallback {
    public InitEngineBackCallback(boolean enabled) {
        super(enabled);
    }

    /**
     * Back stays disabled while the engine initialises.
     */
    @Override
    public final void handleOnBackPressed() {
        // Back press is ignored on this screen
    }
}
