package com.applovin.impl.mediation.ads;

import app.browser2.DesktopModeManager;

/**
 * The app's merged lambda (not AppLovin code). Kind 5: the host is stored in the desktop_mode
 * table (the user turned the desktop site on for it).
 */
public final class g_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public g_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Only kind 5 is handled, and others throw. first must be the DesktopModeManager and
        // second the host string.
        switch (this.kind) {
            case 5:
                ((DesktopModeManager) this.first).settingsStore.insert((String) this.second);
                return;
            default:
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}
