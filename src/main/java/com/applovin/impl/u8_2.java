package com.applovin.impl;

import android.app.Activity;
import android.content.Intent;

/**
 * The app's screen opener: starts the given screen from the activity.
 */
public final class u8_2 {

    private u8_2() {
    }

    /**
     * No flags are added; the screen must be an Activity declared in the manifest.
     */
    public static void b(Activity activity, Class<? extends Activity> screen) {
        activity.startActivity(new Intent(activity, screen));
    }
}
