/*
 * Contract for loading banner, interstitial and rewarded ads from an AdRequest2, each load
 * reporting to its own handler type. Banner loading also takes the target BannerView and two int
 * codes.
 */
package com.unity3d.scar.adapter.common;

import android.content.Context;

import ads.AdRequest2;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

public interface ScarAdLoader {

    void loadBannerAd(Context context, BannerView bannerView, AdRequest2 request, int codeBannerMid, int codeBannerTop, ScarBannerAdHandler listener);

    void loadInterstitialAd(Context context, AdRequest2 request, ScarInterstitialAdHandler listener);

    void loadRewardedAd(Context context, AdRequest2 request, ScarRewardedAdHandler listener);
}
