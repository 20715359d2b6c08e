package com.applovin.impl;

import android.app.Activity;
import android.content.Intent;

import app.result.TaskResultFragment;
import fancy.lib.common.ui.activity.RateStartsActivity;

/**
 * Runnable whose kind picks the action on the captured object (an app task filed under this
 * package name).
 */
public final class lf_2 implements Runnable {
    public final Object target;
    public final int kind;

    public lf_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 2 does anything. Every other kind is a no-op rather than an error.
        switch (kind) {
            case 2: {
                // A second after the task result shows, the rate-stars prompt opens, unless the
                // user has rated or shared already ("rate_never_show" in the "main" prefs).
                Activity activity = ((TaskResultFragment) target).getActivity();
                // A detached fragment has no activity, and a finishing activity should not start a
                // new screen, so either case drops the prompt.
                if (activity == null || activity.isFinishing()
                        || activity.getSharedPreferences("main", 0).getBoolean("rate_never_show", false)) {
                    break;
                }
                activity.startActivity(new Intent(activity, RateStartsActivity.class));
                break;
            }
            default:
                break;
        }
    }
}
