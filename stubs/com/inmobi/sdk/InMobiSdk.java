// Stand-in for com.inmobi.sdk.InMobiSdk (InMobi SDK, not served). b() is the shipped (obfuscated)
// library's start-up step; with no SDK there is nothing to start.
package com.inmobi.sdk;

public final class InMobiSdk {
    private InMobiSdk() {
    }

    public static void b() {
    }
}
