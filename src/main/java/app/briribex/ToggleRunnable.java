/*
 * Wraps a call to showScanResult on the main screen so it can run later as a Runnable, passing the
 * flag fixed at construction.
 */
package app.briribex;

import fancy.lib.antivirus.ui.activity.AntivirusMainActivity;

import app.core2.Logger;

public final class ToggleRunnable implements Runnable {
    public final AntivirusMainActivity activity;
    public final boolean enabled;

    public ToggleRunnable(AntivirusMainActivity antivirusMainActivity, boolean enabled) {
        this.activity = antivirusMainActivity;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        final boolean v = this.enabled;
        // Static read; only touches the activity class.
        Logger logger = AntivirusMainActivity.logger;
        this.activity.showScanResult(v);
    }
}
