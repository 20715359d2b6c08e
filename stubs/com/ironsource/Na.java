// Stand-in for com.ironsource.Na (an internal class of the ironSource LevelPlay SDK, shipped under this obfuscated name; the SDK is
// not served). The app's merged callbacks name it in cases that only the SDK's own objects reach; no
// instance is ever made here, so its steps have nothing to do.
package com.ironsource;

import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.rewarded.LevelPlayReward;

public final class Na {
    private Na() {
    }

    public static void e(Na target, LevelPlayAdInfo adInfo) {
    }

    public static void k(Na target, LevelPlayAdInfo adInfo) {
    }

    public static void u(Na target, LevelPlayReward reward) {
    }
}
