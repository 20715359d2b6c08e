// Stand-in for com.applovin.mediation.ads.MaxRewardedAd (AppLovin MAX, not served): ads never fill. loadAd()
// reports "no fill" (204) to the listener on the main thread; showAd() on an ad that is not ready reports
// a display failure (-24) the same way.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.mediation.MaxUnloadedAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxErrorCode;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private final String adUnitId;
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private final Map<String, String> extraParameters = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;

    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** One instance per ad unit, as in the real SDK. */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return getInstance(adUnitId, (Context) activity);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void loadAd() {
        mainHandler.post(() -> {
            MaxRewardedAdListener l = listener;
            if (l != null) {
                l.onAdLoadFailed(adUnitId, new MaxErrorImpl(MaxErrorCode.NO_FILL, "No Fill"));
            }
        });
    }

    /**
     * Always false, so onUserRewarded is never called here; the real SDK calls it once a shown ad
     * earns its reward.
     */
    public boolean isReady() {
        return false;
    }

    public void showAd() {
        mainHandler.post(() -> {
            MaxRewardedAdListener l = listener;
            if (l != null) {
                l.onAdDisplayFailed(new MaxUnloadedAd(adUnitId, MaxAdFormat.REWARDED),
                        new MaxErrorImpl(MaxErrorCode.FULLSCREEN_AD_NOT_READY, "Attempting to show ad that is not ready"));
            }
        });
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
    }
}
