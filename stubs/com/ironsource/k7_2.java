// Stand-in for com.ironsource.k7_2 (an internal class of the ironSource LevelPlay SDK, shipped under this obfuscated name; the SDK is
// not served). The app's merged callbacks name it in cases that only the SDK's own objects reach; no
// instance is ever made here.
package com.ironsource;

public final class k7_2 {
    private k7_2() {
    }
}
