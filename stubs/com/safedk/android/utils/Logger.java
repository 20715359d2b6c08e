// Stand-in for com.safedk.android.utils.Logger (SafeDK instrumentation logger, not served): writes the
// line to the Android log and keeps nothing.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "SafeDK";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
