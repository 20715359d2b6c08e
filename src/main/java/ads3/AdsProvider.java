package ads3;

import android.app.Activity;

import java.util.Set;

/**
 * Contract one ad network must meet; the manager pushes config flags here and asks it for its
 * loaders.
 */
public interface AdsProvider {

    String getName();

    /**
     * Ad unit ids whose revenue is reported on the AdMob path.
     */
    void setAdmobPlacements(Set<String> placements);

    void setDebug(boolean debug);

    /**
     * Applies the privacy settings the network needs before it starts.
     */
    void setConsent();

    /**
     * Registers this device as a test device, or clears the test devices.
     */
    void setTestMode(boolean testMode);

    void setMuted(boolean muted);

    void setDisableBackupAds(boolean disable);

    void initialize(String mediationAppId, InitCompleteCallback initCompleteCallback);

    AdMediationManager.BannerLoader createInterstitialAd();

    AdMediationManager.NativeLoader createRewardedAd();

    AdMediationManager.AppOpenLoader createNativeAd();

    AdMediationManager.BannerFactory createBannerAd();

    AdMediationManager.InterstitialLoader createAppOpenAd();

    AdMediationManager.RewardedLoader createRewardedInterstitialAd();

    AdMediationManager.NativeAdPresenterImpl<?, ?, ?> createNativeAdPresenter();

    /**
     * Opens the network's own debugging screen.
     */
    void openAdInspector(Activity activity);
}
