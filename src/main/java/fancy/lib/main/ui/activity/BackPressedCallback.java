/*
 * A back handler, enabled by its constructor flag, whose empty body swallows each back press
 * routed to it.
 */
package fancy.lib.main.ui.activity;

import androidx.activity.OnBackPressedCallback;

public final class BackPressedCallback extends OnBackPressedCallback {

    // Consumes back presses without doing anything
    @Override
    public final void handleOnBackPressed() {
    }

    public BackPressedCallback(boolean enabled) {
        super(enabled);
    }
}
