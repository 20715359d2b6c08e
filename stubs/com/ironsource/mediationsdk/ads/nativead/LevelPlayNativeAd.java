// Stand-in for com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd (ironSource LevelPlay, not
// served). c, d and f are the shipped (obfuscated) class's listener steps, which the app's merged
// callbacks name in cases only the SDK's own objects reach; no native ad is ever made here.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public final class LevelPlayNativeAd {
    private LevelPlayNativeAd() {
    }

    public static void c(LevelPlayNativeAd ad) {
    }

    public static void d(LevelPlayNativeAd ad, AdInfo adInfo) {
    }

    public static void f(LevelPlayNativeAd ad, AdInfo adInfo) {
    }
}
