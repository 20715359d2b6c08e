package ads3;

import android.app.Activity;

import java.util.Set;

/**
 * Contract one ad network must meet; the manager pushes config flags here and asks it for its
 * loaders.
 */
public interface AdsProvider {

    String getName();

    void setTestDevices(Set<String> testDeviceIds);

    void setDebug(boolean debug);

    void setConsent(boolean consent);

    void setPaused(boolean paused);

    void setMuted2(boolean b);

    void initialize2(String mediationAppId, InitCompleteCallback initCompleteCallback);

    void loadAll();

    AdMediationManager.AppOpenLoader getAppOpenLoader();

    AdMediationManager.BannerLoader getInterstitialLoader();

    AdMediationManager.RewardedLoader getRewardedLoader();

    AdMediationManager.BannerFactory getBannerLoader();

    AdMediationManager.NativeAdPresenterImpl<?, ?, ?> getNativeLoader();

    AdMediationManager.InterstitialLoader getRewardedInterstitialLoader();

    AdMediationManager.NativeLoader getConfig();

    void showFor(Activity activity);
}
