/*
 * Runs the UMP consent check at app start. handleUmp either releases the caller at once, when the
 * cached status and a preference allow it, or waits on requestUmp, which asks UMP for a consent
 * info update with a 10-second timeout. The timeout task and both update listeners share one
 * TimeoutState and one main-looper Handler. The listener that fires cancels the timeout, and it
 * skips its callback if timedOut is already set.
 */
package app.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.mediation.ads.n_2;
import com.applovin.impl.mediation.ads.p_2;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.ironsource.ak_2;

import fancy.lib.common.ui.activity.AppBaseActivity;

import app.callbacks.StringUtils;

import app.ads2.AdmobLogger;

import app.core2.Logger;

import ads3.AdsUtils;

import java.util.Arrays;
import java.util.HashSet;

public final class ConsentHelper {
    public static final Logger logger = new Logger("AdsUmp");
    public static final HashSet eeaCountries = new HashSet(Arrays.asList("AT", "BE", "BG", "CH", "CY", "CZ", "DE",
            "DK", "EE", "ES", "FI", "FR", "GR", "HR", "HU", "IE", "IS", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
            "RO", "SE", "SI", "SK", "UK"));
    public static Boolean cachedFlag = null;
    /**
     * When true, requestUmp forces EEA debug geography for this device's hashed id so the form
     * appears outside the EEA.
     */
    public static boolean debugEnabled = false;

    /**
     * Builds a diagnostic line for logs that shows the status both raw and as the name of its
     * internal code; for example, UMP 3 prints as 3 beside the name of code 4.
     */
    public static String describeConsent(ConsentInformation consentInformation) {
        boolean canRequestAds = consentInformation.canRequestAds();
        int consentStatus = consentInformation.getConsentStatus();
        // 将 UMP 的同意状态转换为内部状态码
        return "canRequest: " + canRequestAds + ", consentStatus: " + consentStatus + "("
                + StringUtils.statusName(consentStatus != 1 ? consentStatus != 2 ? consentStatus != 3 ? 1 : 4 : 3 : 2)
                + "), " + "isConsentFormAvailable: "
                + consentInformation.isConsentFormAvailable() + ", " + "PrivacyOptionsRequirementStatus: "
                + consentInformation.getPrivacyOptionsRequirementStatus().name();
    }

    /**
     * The caller skips waiting only when use_last_consent_status_enabled is true and the cached
     * code is 2 (not required) or 4 (obtained); a cached 1 or 3, or the preference being off or
     * absent, sends it down the waiting path.
     */
    public static void handleUmp(AppBaseActivity activity, CompleteCallback callback) {
        // 获取缓存中存储的最后一次同意状态
        int lastConsentStatus = ConsentStatusStore.getLastConsentStatus(activity);

        // 获取逻辑是否开启
        SharedPreferences prefs = activity.getSharedPreferences("th_ump_config", Context.MODE_PRIVATE);
        boolean useLastConsentStatusEnabled =
                prefs == null ? false : prefs.getBoolean("use_last_consent_status_enabled", false);

        // 输出日志
        StringBuilder debugMessage = new StringBuilder("==> handleUmp, lastConsentStatus: ");
        debugMessage.append(StringUtils.statusName(lastConsentStatus));
        debugMessage.append(", shouldUseLastConsentStatus: ");
        debugMessage.append(useLastConsentStatusEnabled);
        logger.info(debugMessage.toString());

        // 计算同意状态
        int savedConsentStatus = ConsentStatusStore.getLastConsentStatus(activity);
        boolean useLastConsentStatusEnabled2 =
                prefs == null ? false : prefs.getBoolean("use_last_consent_status_enabled", false);
        boolean shouldUseLastConsentStatus2 = false;
        if (useLastConsentStatusEnabled2) {
            // 缓存中的同意状态：OBTAINED, NOT_REQUIRED
            shouldUseLastConsentStatus2 = savedConsentStatus == 2
                    || savedConsentStatus == 4;
        }

        // onComplete runs before any network work, and requestUmp still runs with null listeners
        // so the cached status is refreshed for the next launch without a second callback.
        if (shouldUseLastConsentStatus2) {
            logger.info(
                    "Ump is already handled, call onNetworkRequestComplete and onComplete immediately and requestUmp in background to update latest consent status");
            callback.onComplete();
            requestUmp(activity, null, null);
        } else {
            // Here the caller is released only through the two objects that requestUmp receives as
            // onSuccess and onError.
            requestUmp(activity,
                    new n_2(2, callback, activity),
                    new ak_2(callback, 2));
        }
    }

    /**
     * The name the landing screen calls handleUmp by.
     */
    public static void requestConsent(AppBaseActivity activity, CompleteCallback callback) {
        handleUmp(activity, callback);
    }

    public static void requestUmp(AppBaseActivity activity, n_2 onSuccess, ak_2 onError) {
        logger.info("==> requestUmp");

        ConsentDebugSettings consentDebugSettings = null;

        if (debugEnabled) {
            String androidIdHash = AdsUtils.getAndroidIdHash(activity);
            // Without a hashed id no debug settings are built, yet the debug line is still logged
            // with the null id.
            if (androidIdHash != null) {
                consentDebugSettings = new ConsentDebugSettings.Builder(activity.getApplicationContext())
                        .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                        .addTestDeviceHashedId(androidIdHash)
                        .build();
            }

            AdmobLogger.logConcat("IsDebugGeographyEeaEnabled: YES, TestDeviceId: ", androidIdHash, logger);
        }

        ConsentRequestParameters param = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(consentDebugSettings)
                .setTagForUnderAgeOfConsent(false)
                .build();

        Context appContext = activity.getApplicationContext();
        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(appContext);

        // 输出用户同意信息
        logger.info("RequestConsentInfoUpdate start, " + describeConsent(consentInformation));

        // 10 秒超时
        final Handler handler = new Handler(Looper.getMainLooper());
        ConsentHelper.TimeoutState timeout = new ConsentHelper.TimeoutState();
        // The same TimeoutState goes to the delayed task and to both listeners, so all three see
        // whether this request has timed out.
        handler.postDelayed(new p_2(2, timeout, onError), 10000L);

        consentInformation.requestConsentInfoUpdate(activity, param,
                new ConsentInfoUpdateSuccessCallback(handler, consentInformation, activity, timeout, onSuccess),
                new ConsentInfoUpdateFailureCallback(handler, consentInformation, timeout, onError));
    }

    /**
     * volatile so that a value written on one thread is visible to the other threads reading it.
     */
    public static final class TimeoutState {
        public volatile boolean timedOut;
    }
}
