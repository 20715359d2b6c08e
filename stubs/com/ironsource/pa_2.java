// Stand-in for com.ironsource.pa_2 (an internal class of the ironSource LevelPlay SDK, shipped under this obfuscated name; the SDK is
// not served). The app's merged callbacks name it in cases that only the SDK's own objects reach; no
// instance is ever made here, so its steps have nothing to do.
package com.ironsource;

public final class pa_2 {
    private pa_2() {
    }

    public static void k(pa_2 waterfall, k7_2 auctionRequest) {
    }
}
