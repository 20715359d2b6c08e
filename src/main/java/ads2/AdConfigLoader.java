/*
 * Reads the app's ad settings from the remote config group "ads" and turns them into plain values
 * and immutable holders: a daily app-open impression limit, a RetryConfig, a UnitIds set and two
 * switches. Each method fetches from RemoteConfig.getInstance() on every call and keeps no result
 * of its own, so callers see remote updates on their next call. The only shared state is the
 * consent region flag in ConsentHelper.cachedFlag, which isUmpEnabled computes once and then
 * reuses. Missing nodes or keys fall back to fixed defaults instead of failing.
 */
package ads2;

import app.remoteconfig.JsonArrayConfig;
import app.remoteconfig.JsonConfigNode;
import app.remoteconfig.RemoteConfigController;
import app.remoteconfig.ConfigValueResolver;
import app.remoteconfig.RemoteConfig;

import android.content.ContextWrapper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import delegate.DelegateConfig;

import fancy.lib.application.ApplicationDelegateManager;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.core2.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import app.consent.ConsentHelper;

public final class AdConfigLoader {
    public static final Logger log = Logger.create(AdConfigLoader.class);

    public static final String[] initModules = {
            "I_InitEngine",
            "I_PreScanJunk",
            "I_PreScanVirus"
    };

    /**
     * Returns 50 both when the "ConfigTiny" node is missing and when the node lacks
     * "AppOpenImpressionLimitPerDay", so the two fallbacks must be changed together.
     */
    public static long getAppOpenImpressionLimit() {
        final JsonConfigNode tinyConfig = RemoteConfig.getInstance().getJsonConfig("ads", "ConfigTiny", null);
        if (tinyConfig == null) return 50;

        return tinyConfig.getLong("AppOpenImpressionLimitPerDay", 50);
    }

    /**
     * Builds the retry settings from the same "ConfigTiny" node. When the node is absent, the int
     * constructor gives an interval of 500, matching the per-key default below, with all flags
     * false and no waterfall set.
     */
    public static RetryConfig loadRetryConfig() {
        final JsonConfigNode untinyConfig = RemoteConfig.getInstance().getJsonConfig("ads", "ConfigTiny", null);
        if (untinyConfig == null) return new RetryConfig(0);

        final long retryInterval = untinyConfig.getLong("retry_interval", 500);
        final boolean mute = untinyConfig.getBoolean("mute");
        final boolean backgroundLoading = untinyConfig.getBoolean("background_loading");
        // Either spelling of the key turns backup loading off: the flag is true if either key is
        // true, and the camel-case key is read only when the snake-case one is false.
        final boolean disableBackupAdLoading = untinyConfig.getBoolean("disable_backup_ad_loading")
                || untinyConfig.getBoolean("disableBackupAdLoading");

        final HashSet<String> admobWaterfallUnits;
        final JsonArrayConfig waterfallArrayConfig = untinyConfig.getArray("admob_waterfall_units");
        // A missing array yields null, while a present but empty array yields an empty set, so
        // callers can tell "not configured" from "configured as none". Duplicate entries collapse,
        // so ["a","a","b"] gives {"a","b"}.
        if (waterfallArrayConfig == null) {
            admobWaterfallUnits = null;
        } else {
            admobWaterfallUnits = new HashSet<>();
            for (int i = 0, size = waterfallArrayConfig.array.length(); i < size; i++) {
                admobWaterfallUnits.add(waterfallArrayConfig.getString(i));
            }
        }

        return new RetryConfig(retryInterval, mute, backgroundLoading, disableBackupAdLoading, admobWaterfallUnits);
    }

    /**
     * Resolves the ad unit IDs from the "UnitIds" node and passes a built-in defaults node to
     * getJsonConfig. The defaults set mediation to "max" and app_open_admob_always_fallback to
     * true. A malformed defaults literal is logged and rethrown as IllegalArgumentException. When
     * the node still comes back null, an all-null UnitIds is returned.
     */
    public static UnitIds loadUnitIds() {
        final JSONObject defaultObject;
        final ConfigValueResolver valueResolver;
        final JsonConfigNode defaults;
        try {
            final RemoteConfigController remoteConfig = RemoteConfig.getInstance();
            final DelegateConfig delegateConfig = ApplicationDelegateManager.instance.config;
            // MAX mediation
            defaultObject = new JSONObject(
                    "{" +
                            "\"mediation\":\"max\"," +
                            "\"mediation_app_id\":\"" + "YOUR_MAX_SDK_KEY" + "\"," +
                            "\"interstitial\":\"" + "YOUR_INTERSTITIAL_UNIT_ID" + "\"," +
                            "\"native\":\"" + "YOUR_NATIVE_UNIT_ID" + "\"," +
                            "\"app_open\": \"" + "YOUR_APP_OPEN_UNIT_ID" + "\"," +
                            "\"app_open_admob_fallback\": [" +
                            "    \"" + "ca-app-pub-" + "0000000000000000/0000000000" + "\"" +
                            "]," +
                            "\"app_open_admob_always_fallback\": true" +
                            "}"
            );
            // The same resolver backs the defaults node and the mediation_app_id lookup below, so
            // both read the defaults by the remote config's rules.
            valueResolver = remoteConfig.valueResolver;
            defaults = new JsonConfigNode(defaultObject, valueResolver);
        } catch (JSONException e) {
            log.error(null, e);
            throw new IllegalArgumentException(e);
        }

        final JsonConfigNode unitIdsConfig = RemoteConfig.getInstance().getJsonConfig("ads", "UnitIds", defaults);
        if (unitIdsConfig == null) return new UnitIds();

        final String mediation = unitIdsConfig.getString("mediation", null);
        // The mediation_app_id fallback is read from the raw defaults object through the resolver.
        // A String is used as it is, any other non-null value goes through String.valueOf, and
        // null leaves the key without a fallback.
        final Object defaultMediationAppIdValue = valueResolver.getValueForKey("mediation_app_id", defaultObject);
        final String defaultMediationAppId;
        if (defaultMediationAppIdValue instanceof String) {
            defaultMediationAppId = (String) defaultMediationAppIdValue;
        } else if (defaultMediationAppIdValue != null) {
            defaultMediationAppId = String.valueOf(defaultMediationAppIdValue);
        } else {
            defaultMediationAppId = null;
        }
        final String mediationAppId = unitIdsConfig.getString("mediation_app_id", defaultMediationAppId);
        // The remaining IDs default to null, and "banner" has no entry in the defaults object at
        // all.
        final String interstitial = unitIdsConfig.getString("interstitial", null);
        final String native_ = unitIdsConfig.getString("native", null);
        final String banner = unitIdsConfig.getString("banner", null);
        final String appOpen = unitIdsConfig.getString("app_open", null);
        final String appOpenAdmobFallback = unitIdsConfig.getString("app_open_admob_fallback", null);
        final boolean appOpenAdmobAlwaysFallback = unitIdsConfig.getBoolean("app_open_admob_always_fallback");

        return new UnitIds(mediation, mediationAppId, interstitial, native_, banner, appOpen, appOpenAdmobFallback, appOpenAdmobAlwaysFallback);
    }

    /**
     * The remote "UmpEnabled" value wins, and the EEA check only supplies its default. The region
     * is worked out on the first call and stored in ConsentHelper.cachedFlag, so later calls skip
     * the telephony and locale lookups even if the SIM changes.
     */
    public static boolean isUmpEnabled(ContextWrapper context) {
        final RemoteConfigController remoteConfig = RemoteConfig.getInstance();
        final boolean isEuropean;
        final Boolean cached = ConsentHelper.cachedFlag;
        if (cached != null) {
            isEuropean = cached;
        } else {
            // SIM country first, device locale country as fallback
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            String simCountryIso = telephonyManager != null ? telephonyManager.getSimCountryIso() : null;
            // Example: SIM ISO "de" is upper-cased to "DE" before the lookup in
            // ConsentHelper.eeaCountries. With no TelephonyManager or an empty SIM ISO, the
            // default locale's country is used instead.
            String country = TextUtils.isEmpty(simCountryIso) ? Locale.getDefault().getCountry() : simCountryIso;
            isEuropean = ConsentHelper.eeaCountries.contains(country.toUpperCase());
            ConsentHelper.cachedFlag = isEuropean;
        }
        return remoteConfig.getBoolean("ads", "UmpEnabled", isEuropean);
    }

    /**
     * Whether returning to the app shows an app-open ad (remote "ads" switch, on by default like
     * the cold-start one).
     */
    public static boolean isAppOpenAdForBackToFrontEnabled(ContextWrapper context) {
        return RemoteConfig.getInstance().getBoolean("ads", "IsAppOpenAdForBackToFrontEnabled", true);
    }

    /**
     * Immutable snapshot of the retry settings. admobWaterfallUnits is null when no waterfall
     * array was configured, and the constructor stores the caller's set itself, not a copy.
     */
    public static final class RetryConfig {
        public final long retryInterval;
        public final boolean mute;
        public final boolean backgroundLoading;
        public final boolean disableBackupAdLoading;
        public final Set<String> admobWaterfallUnits;

        public RetryConfig(long retryInterval, boolean mute, boolean backgroundLoading, boolean disableBackupAdLoading, HashSet<String> admobWaterfallUnits) {
            this.retryInterval = retryInterval;
            this.mute = mute;
            this.backgroundLoading = backgroundLoading;
            this.disableBackupAdLoading = disableBackupAdLoading;
            this.admobWaterfallUnits = admobWaterfallUnits;
        }

        /**
         * The argument is ignored and only tells this fallback constructor apart from the full
         * one.
         */
        public RetryConfig(int ignored) {
            retryInterval = 500;
            mute = false;
            backgroundLoading = false;
            disableBackupAdLoading = false;
            admobWaterfallUnits = null;
        }
    }

    /**
     * Ad unit IDs and app-open fallback settings as resolved by loadUnitIds. Any ID may be null
     * when the remote node or key is absent.
     */
    public static final class UnitIds {
        public final String mediation;
        public final String mediationAppId;
        public final String interstitial;
        public final String nativeUnit;
        public final String banner;
        public final String appOpen;
        public final String appOpenAdmobFallback;
        public final boolean appOpenAdmobAlwaysFallback;

        public UnitIds(String mediation, String mediationAppId, String interstitial, String nativeUnit, String banner, String appOpen, String appOpenAdmobFallback, boolean appOpenAdmobAlwaysFallback) {
            this.mediation = mediation;
            this.mediationAppId = mediationAppId;
            this.interstitial = interstitial;
            this.nativeUnit = nativeUnit;
            this.banner = banner;
            this.appOpen = appOpen;
            this.appOpenAdmobFallback = appOpenAdmobFallback;
            this.appOpenAdmobAlwaysFallback = appOpenAdmobAlwaysFallback;
        }

        public UnitIds() {
            mediation = null;
            mediationAppId = null;
            interstitial = null;
            nativeUnit = null;
            banner = null;
            appOpen = null;
            appOpenAdmobFallback = null;
            appOpenAdmobAlwaysFallback = false;
        }
    }
}
