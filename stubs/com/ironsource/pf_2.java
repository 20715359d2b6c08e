// Stand-in for com.ironsource.pf_2 (ironSource SDK internal, shipped obfuscated; not served): the
// test suite screen's banner helper. The test suite never opens here (TestSuiteActivity is declared
// nowhere) and ads never fill, so there is no banner to place.
package com.ironsource;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;

public final class pf_2 {
    private pf_2() {
    }

    public static void c(TestSuiteActivity activity, LevelPlayBannerAdView bannerView) {
    }
}
