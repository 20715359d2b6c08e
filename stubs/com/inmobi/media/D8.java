// Stand-in for com.inmobi.media.D8 (an internal class of the InMobi SDK, shipped under this obfuscated name; the SDK is
// not served). The app's merged callbacks name it in cases that only the SDK's own objects reach; no
// instance is ever made here, so its steps have nothing to do.
package com.inmobi.media;

import android.view.ViewGroup;

public final class D8 {
    private D8() {
    }

    public static void a(D8 target, J8 state, ViewGroup container) {
    }
}
