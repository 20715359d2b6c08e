package com.applovin.impl;

import androidx.fragment.app.FragmentTransaction;

import app.briribex.ActivityTaskRunnable;
import fancy.lib.antivirus.ui.activity.PrepareScanVirusActivity;

/**
 * Runnable whose kind picks the action on the captured object (an app task filed under this
 * package name).
 */
public final class nf_2 implements Runnable {
    public final Object target;
    public final int kind;

    public nf_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kinds 1 and 2 act, and other kinds do nothing. target must be the matching type, or the
        // cast throws.
        switch (kind) {
            case 1:
                // The browser's tab fragments over the limit are removed.
                ((FragmentTransaction) target).commitAllowingStateLoss();
                break;
            case 2: {
                // Back from the background: the preparing screen goes on to the scan.
                new ActivityTaskRunnable((PrepareScanVirusActivity) target, 0).run();
                break;
            }
            default:
                break;
        }
    }
}
