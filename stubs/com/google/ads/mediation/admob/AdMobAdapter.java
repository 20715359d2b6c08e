// Stand-in for com.google.ads.mediation.admob.AdMobAdapter (Google Mobile Ads, not served): the key
// class of AdMob's own network extras; its class name identifies AdMob in response info.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    public static final String HOUSE_ADS_PARAMETER = "mad_hac";
    public static final String NEW_BUNDLE = "_newBundle";
}
