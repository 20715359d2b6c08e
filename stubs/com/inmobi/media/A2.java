// Stand-in for com.inmobi.media.A2 (an internal class of the InMobi SDK, shipped under this obfuscated name; the SDK is
// not served). The app's merged callbacks name it in cases that only the SDK's own objects reach; no
// instance is ever made here, so its steps have nothing to do.
package com.inmobi.media;

import android.view.View;

public final class A2 {
    private A2() {
    }

    public static void a(A2 target, View view) {
    }
}
