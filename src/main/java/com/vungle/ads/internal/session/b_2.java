package com.vungle.ads.internal.session;

import fancy.lib.main.ui.activity.developer.DeveloperActivity;

/**
 * Runnable whose kind picks the action on the captured object (an app task filed under this
 * package name).
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Every kind, unknown ones too, runs the refresh below.
            case 2:
            default: {
                // Developer "Remote Config Version ID": two seconds after asking for a refresh, the
                // info rows are rebuilt so the version id shown is the one now in effect.
                DeveloperActivity activity = (DeveloperActivity) target;
                // A closing screen is not rebuilt.
                if (!activity.isFinishing()) {
                    activity.populateInfoItems();
                }
                break;
            }
        }
    }
}
