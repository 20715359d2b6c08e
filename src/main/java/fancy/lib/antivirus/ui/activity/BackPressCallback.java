/*
 * Registered enabled by the agreement screen, it keeps back presses from reaching the activity's
 * default finish.
 */
package fancy.lib.antivirus.ui.activity;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {

    public BackPressCallback(boolean enabled) {
        super(enabled);
    }

    // Swallows the back press while enabled.
    @Override
    public final void handleOnBackPressed() {
    }
}
