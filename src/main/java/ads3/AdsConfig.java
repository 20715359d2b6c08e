/*
 * Immutable ad configuration: per-format ad unit ids, app-open fallback rules, retry interval and
 * provider flags, read by AdMediationManager, AdRetryHelper and provider setup. getAdUnitId maps
 * an AdType to its unit id, with app open choosing between a primary id and a fallback id. equals
 * and hashCode agree on the same fields, and toString prints them with some fixed extra entries.
 */
package ads3;

import android.app.Activity;
import android.text.TextUtils;

import adtype.AdType;
import fancy.lib.main.ui.activity.BackToFrontLandingActivity;

import java.util.Objects;
import java.util.Set;

public final class AdsConfig {
    public final String interstitialAdUnitId;
    public final String nativeAdUnitId;
    public final String bannerAdUnitId;
    public final String appOpenAdUnitId;
    public final String appOpenAdUnitIdAdmobFallback;
    public final boolean appOpenAdmobAlwaysFallback;
    /**
     * Fixed to BackToFrontLandingActivity by the constructor; no parameter sets it.
     */
    public final Class<? extends Activity> backToFrontActivityClass;
    public final boolean backgroundLoading;
    /**
     * Base delay in milliseconds for AdRetryHelper's backoff, doubled per retry up to 30 s.
     */
    public final long retryInterval;

    public final boolean mute;

    public final boolean disableBackupAdLoading;
    public final String mediationAppId;
    /**
     * Passed to setAdmobPlacements by the manager; it takes no part in equals or hashCode.
     */
    public final Set<String> testDeviceIds;

    /**
     * Stores the Set reference as given, so later changes to that set show through this config.
     */
    public AdsConfig(String interstitialAdUnitId, String nativeAdUnitId, String bannerAdUnitId, String appOpenAdUnitId, String appOpenAdUnitIdAdmobFallback, boolean appOpenAdmobAlwaysFallback, boolean backgroundLoading, long retryInterval, boolean mute, boolean disableBackupAdLoading, String mediationAppId, Set testDeviceIds) {
        this.interstitialAdUnitId = interstitialAdUnitId;
        this.nativeAdUnitId = nativeAdUnitId;
        this.bannerAdUnitId = bannerAdUnitId;
        this.appOpenAdUnitId = appOpenAdUnitId;
        this.appOpenAdUnitIdAdmobFallback = appOpenAdUnitIdAdmobFallback;
        this.appOpenAdmobAlwaysFallback = appOpenAdmobAlwaysFallback;
        this.backToFrontActivityClass = BackToFrontLandingActivity.class;
        this.backgroundLoading = backgroundLoading;
        this.retryInterval = retryInterval;
        this.mute = mute;
        this.disableBackupAdLoading = disableBackupAdLoading;
        this.mediationAppId = mediationAppId;
        this.testDeviceIds = testDeviceIds;
    }

    /**
     * Dispatches on the enum ordinal, so reordering AdType's constants changes which id each type
     * gets. Ordinal 1 and anything above 4 give null, which canShowAd treats as having no unit.
     */
    public final String getAdUnitId(AdType adType) {
        String adUnitId;
        switch (adType.ordinal()) {
            case 0:
                return this.interstitialAdUnitId;
            case 2:
                return this.bannerAdUnitId;
            case 3:
                return this.nativeAdUnitId;
            case 4:
                // If the flag is false and appOpenAdUnitId is non-empty, that id is returned. If
                // the flag is true, or the id is null or empty, the fallback id is returned, and
                // it may itself be null.
                if (!this.appOpenAdmobAlwaysFallback) {
                    adUnitId = this.appOpenAdUnitId;
                    if (!TextUtils.isEmpty(adUnitId)) {
                        return adUnitId;
                    }
                }
                adUnitId = this.appOpenAdUnitIdAdmobFallback;
                return adUnitId;
            default:
                return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || AdsConfig.class != obj.getClass()) {
            return false;
        }
        AdsConfig other = (AdsConfig) obj;
        // Primitive fields are compared first, before the string comparisons.
        if (this.appOpenAdmobAlwaysFallback != other.appOpenAdmobAlwaysFallback || this.backgroundLoading != other.backgroundLoading || this.retryInterval != other.retryInterval || this.mute != other.mute || this.disableBackupAdLoading != other.disableBackupAdLoading) {
            return false;
        }
        if (!Objects.equals(this.interstitialAdUnitId, other.interstitialAdUnitId)) {
            return false;
        }
        if (!Objects.equals(this.nativeAdUnitId, other.nativeAdUnitId)) {
            return false;
        }
        if (!Objects.equals(this.bannerAdUnitId, other.bannerAdUnitId)) {
            return false;
        }
        if (!Objects.equals(this.appOpenAdUnitId, other.appOpenAdUnitId)) {
            return false;
        }
        if (!Objects.equals(this.appOpenAdUnitIdAdmobFallback, other.appOpenAdUnitIdAdmobFallback)) {
            return false;
        }
        if (!Objects.equals(this.backToFrontActivityClass, other.backToFrontActivityClass)) {
            return false;
        }
        return Objects.equals(this.mediationAppId, other.mediationAppId);
    }

    @Override
    public final int hashCode() {
        // Every field here is also compared in equals and the other entries are constants, so
        // equal configs hash equally.
        return Objects.hash(this.interstitialAdUnitId, null, this.nativeAdUnitId, this.bannerAdUnitId, this.appOpenAdUnitId, this.appOpenAdUnitIdAdmobFallback, Boolean.valueOf(this.appOpenAdmobAlwaysFallback), this.backToFrontActivityClass, null, Boolean.valueOf(this.backgroundLoading), Long.valueOf(this.retryInterval), Boolean.valueOf(this.mute), Boolean.valueOf(this.disableBackupAdLoading), Boolean.FALSE, null, this.mediationAppId);
    }

    @Override
    public final String toString() {
        return "AdsConfig{interstitialAdUnitId='" + this.interstitialAdUnitId + "', rewardedAdUnitId='null', nativeAdUnitId='" + this.nativeAdUnitId + "', bannerAdUnitId='" + this.bannerAdUnitId + "', appOpenAdUnitId='" + this.appOpenAdUnitId + "', appOpenAdUnitId_AdmobFallback='" + this.appOpenAdUnitIdAdmobFallback + "', appOpenAdmobAlwaysFallback=" + this.appOpenAdmobAlwaysFallback + ", backToFrontActivityClass=" + this.backToFrontActivityClass + ", rewardedInterstitialAdUnitId='null', backgroundLoading=" + this.backgroundLoading + ", retryInterval=" + this.retryInterval + ", mute=" + this.mute + ", disableBackupAdLoading=" + this.disableBackupAdLoading + ", disableAutoAdLoading=false, bannerAdSceneToAdUnit=null, mediationAppId='" + this.mediationAppId + "'}";
    }

    /**
     * Any call throws NullPointerException, so usable instances come only from the full
     * constructor.
     */
    public AdsConfig() {
        throw null;
    }
}
