// Stand-in for com.inmobi.media.U3 (an internal class of the InMobi SDK, shipped under this obfuscated name; the SDK is
// not served). The app's merged callbacks name it in cases that only the SDK's own objects reach; no
// instance is ever made here, so its steps have nothing to do.
package com.inmobi.media;

import android.content.Context;

import java.util.Map;

public final class U3 {
    private U3() {
    }

    public static void a(Map<?, ?> values, Context context) {
    }
}
