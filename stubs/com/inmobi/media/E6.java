// Stand-in for com.inmobi.media.E6 (an internal class of the InMobi SDK, shipped under this obfuscated name; the SDK is
// not served). The app's merged callbacks name it in cases that only the SDK's own objects reach; no
// instance is ever made here, so its steps have nothing to do.
package com.inmobi.media;

public final class E6 {
    private E6() {
    }

    public static void a(E6 target, f2_2 argument) {
    }
}
