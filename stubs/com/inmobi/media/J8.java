// Stand-in for com.inmobi.media.J8 (an internal class of the InMobi SDK, shipped under this obfuscated name; the SDK is
// not served). The app's merged callbacks name it in cases that only the SDK's own objects reach; no
// instance is ever made here, so its steps have nothing to do.
package com.inmobi.media;

public final class J8 {
    private J8() {
    }
}
