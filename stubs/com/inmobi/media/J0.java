// Stand-in for com.inmobi.media.J0 (an internal class of the InMobi SDK, shipped under this obfuscated name; the SDK is
// not served). The app's merged callbacks name it in cases that only the SDK's own objects reach; no
// instance is ever made here, so its steps have nothing to do.
package com.inmobi.media;

public final class J0 {
    private J0() {
    }

    public static void a(p8_2 target, S0 state) {
    }
}
