// Stand-in for com.unity3d.mediation.banner.LevelPlayBannerAdView (ironSource LevelPlay, not served):
// a banner frame that never fills.
package com.unity3d.mediation.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class LevelPlayBannerAdView extends FrameLayout {
    private final String adUnitId;

    public LevelPlayBannerAdView(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
