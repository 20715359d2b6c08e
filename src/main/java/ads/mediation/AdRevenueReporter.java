/*
 * Turns ad revenue callbacks into AnalyticsEvent objects and hands each one to every listener in
 * AdEventListenerRegistry. There are two sources: a MAX impression's MaxAd, and an AdMob paid
 * event's AdValue with its ResponseInfo. The shared admobPlacements set, which
 * MaxAdapter.setAdmobPlacements fills, keeps the two sources apart. Under mediation type "max",
 * reportAdmobAdRevenue reports only AdMob units in the set, and reportMaxAdRevenue drops
 * AdMob-network impressions whose placement is in the set. Both paths normalize the network name,
 * take the country from AppLovin's configuration with the device locale as fallback, and label
 * revenue as USD.
 */
package ads.mediation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import ads3.AdEventListener;
import ads3.AdEventListenerRegistry;
import analytics.AnalyticsEvent;
import app.core2.Logger;
import adtype.AdType;

public final class AdRevenueReporter {
    public static final Logger LOGGER = new Logger("MaxAdRevenueReporter");
    /**
     * Volatile so that the unlocked first read in getInstance never sees a reporter that another
     * thread has not finished constructing.
     */
    public static volatile AdRevenueReporter instance;
    /**
     * Placements that AdMob reports itself. Only membership matters, not order, and
     * setAdmobPlacements replaces the contents with clear followed by addAll.
     */
    public final HashSet<String> admobPlacements = new HashSet<>();

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * passed the first check from creating two reporters with separate placement sets.
     */
    public static AdRevenueReporter getInstance() {
        if (null == instance) {
            synchronized (AdRevenueReporter.class) {
                if (null == instance) {
                    instance = new AdRevenueReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Logs a failed display with the network that served the ad.
     */
    public static void reportFailure(String networkName) {
        LOGGER.warn("Ad display failed, network: " + normalizeNetworkName(networkName), null);
    }

    /**
     * Maps a mediation network name to the label used in events. Null stays null, and a name
     * matching no rule comes back lowercased with any _network suffix removed; for example
     * "Mintegral" gives "mintegral".
     */
    public static String normalizeNetworkName(String networkName) {
        if (networkName == null) {
            return null;
        }
        networkName = networkName.toLowerCase();
        // toLowerCase() uses the default locale, which under Turkish turns "I" into dotless "ı";
        // folding it back keeps "APPLOVIN" matching "applovin" below.
        networkName = networkName.replaceAll("ı", "i");
        if (networkName.endsWith("_network")) {
            // Removes every occurrence of "_network", not only the trailing one; for example
            // "AppLovin_Network" becomes "applovin" and then "applovin_sdk".
            networkName = networkName.replace("_network", "");
        }
        // The checks run in this order, so a name containing both "admob" and "unity" maps to
        // "admob_native". "Google AdMob" also gives "admob_native".
        if (networkName.contains("admob")) {
            networkName = "admob_native";
        } else if (networkName.contains("applovin")) {
            networkName = "applovin_sdk";
        } else if (networkName.contains("unity")) {
            networkName = "unity";
        }
        return networkName;
    }

    public void reportMaxAdRevenue(Context context, AdType adType, MaxAd ad, String scene, String sessionId) {
        LOGGER.debug("==> reportAdRevenue, adType: " + adType + ", adUnitId: " + ad.getAdUnitId() + ", networkName: " + ad.getNetworkName() + ", networkPlacement: " + ad.getNetworkPlacement());
        String networkName = AdRevenueReporter.normalizeNetworkName(ad.getNetworkName());
        // Skips an AdMob-served impression when its placement is in admobPlacements, because
        // reportAdmobAdRevenue reports that placement. Both checks must hold, so a non-AdMob
        // network on a listed placement is still reported here.
        if (networkName != null && networkName.toLowerCase(Locale.US).contains("admob") && admobPlacements.contains(ad.getNetworkPlacement())) {
            LOGGER.debug("Max Mediation with Admob waterfall, let Admob Pingback reports ad revenue");
            return;
        }
        LOGGER.info("Max ad revenue reports");
        // The raw MAX values are kept beside the normalized networkName, so listeners can see
        // both.
        Bundle maxExtras = new Bundle();
        maxExtras.putString("max_network_name", ad.getNetworkName());
        maxExtras.putString("max_format", ad.getFormat().toString());
        maxExtras.putString("max_network_placement", ad.getNetworkPlacement());
        AnalyticsEvent event = new AnalyticsEvent();
        event.extras = new Bundle();
        event.mediation = "max";
        event.source = "applovin_max_ilrd";
        event.sessionId = sessionId;
        String countryCode = AppLovinSdk.getInstance(context).getConfiguration().getCountryCode();
        // Prefers AppLovin's configured country, uppercased ("us" gives "US"). If that is null or
        // empty, it falls back to the device locale's country.
        event.countryCode = !TextUtils.isEmpty(countryCode) ? countryCode.toUpperCase() : Locale.getDefault().getCountry().toUpperCase();
        event.networkName = networkName == null ? "Unknown" : networkName;
        event.adUnitId = ad.getAdUnitId();
        event.networkPlacement = ad.getNetworkPlacement();
        event.adType = adType.getName();
        event.currency = "USD";
        event.revenue = ad.getRevenue(); // In USD
        event.revenuePrecision = ad.getRevenuePrecision();
        event.scene = scene;
        event.extras.putAll(maxExtras);
        // The same event object goes to every listener in list order, and the size is read once
        // before the loop.
        ArrayList<AdEventListener> listeners = AdEventListenerRegistry.instance.listeners;
        if (!listeners.isEmpty()) {
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                listeners.get(i).onAdEvent(event);
            }
        }
    }

    public void reportAdmobAdRevenue(Context context, String mediationType, AdType adType, String maxUnitId, String admobUnitId, AdValue adValue, String revenuePrecision, String scene, String sessionId, ResponseInfo info) {
        LOGGER.debug("==> reportAdmobAdRevenue, adType: " + adType + ", maxUnitId: " + maxUnitId + ", admobUnitId: " + admobUnitId + ", revenue: " + adValue.getValueMicros() + ", revenuePrecision: " + revenuePrecision + ", scene: " + scene);
        // Counterpart of the check in reportMaxAdRevenue: under MAX, an AdMob unit absent from
        // admobPlacements is left for the MAX path. Other mediation types always continue.
        if (mediationType.equals("max") && !admobPlacements.contains(admobUnitId)) {
            LOGGER.debug("Max Mediation with NO Admob waterfall, let Max ad revenue reports");
            return;
        }
        LOGGER.info("Admob Pingback reports");
        String networkName = null;
        // resolve the network name from the mediation adapter class
        if (info != null) {
            String className = info.getMediationAdapterClassName();
            if (className != null) {
                // AdMob's own adapter gets "admob_native", the same label normalizeNetworkName
                // gives AdMob on the MAX path, so both sources agree.
                if (AdMobAdapter.class.getName().equals(className)) {
                    networkName = "admob_native";
                } else if (className.startsWith("com.google.ads.mediation.facebook")) {
                    networkName = "facebook";
                } else if (className.startsWith("com.google.ads.mediation.applovin")) {
                    networkName = "applovin_sdk";
                } else if (className.startsWith("com.google.ads.mediation.fyber")) {
                    networkName = "fyber";
                } else if (className.startsWith("com.google.ads.mediation.ironsource")) {
                    networkName = "ironsource";
                } else if (className.startsWith("com.google.ads.mediation.inmobi")) {
                    networkName = "inmobi";
                } else if (className.startsWith("com.google.ads.mediation.tapjoy")) {
                    networkName = "tapjoy";
                } else if (className.startsWith("com.google.ads.mediation.unity")) {
                    networkName = "unity";
                } else if (className.startsWith("com.google.ads.mediation.vungle")) {
                    networkName = "vungle";
                } else if (className.startsWith("com.google.ads.mediation.pangle")) {
                    networkName = "pangle";
                } else if (className.startsWith("com.google.ads.mediation.thgoogleadmanager")) {
                    networkName = "google_ad_manager";
                } else if (className.startsWith("com.google.ads.mediation.") && className.length() > 25) {
                    String[] strArray = className.substring(25).split("\\.");
                    if (strArray.length > 0) {
                        networkName = strArray[0];
                    } else {
                        networkName = className;
                    }
                } else {
                    // Adapters outside the com.google.ads.mediation namespace are reported by
                    // their full class name.
                    networkName = className;
                }
            }
        }
        Bundle bundle;
        // Under MAX, the extras reuse the max_* keys of reportMaxAdRevenue, filled from the AdMob
        // side, so listeners read one key set for both paths.
        if (mediationType.equals("max")) {
            bundle = new Bundle();
            bundle.putString("max_network_name", networkName);
            String formatInfo;
            switch (adType) {
                case Banner: {
                    formatInfo = "banner";
                    break;
                }
                case Interstitial: {
                    formatInfo = "interstitial";
                    break;
                }
                case Native: {
                    formatInfo = "native";
                    break;
                }
                case AppOpen: {
                    formatInfo = "appopen";
                    break;
                }
                default: {
                    // Formats not listed above fall back to the type's own name.
                    formatInfo = adType.getName();
                }
            }
            bundle.putString("max_format", formatInfo);
            bundle.putString("max_network_placement", admobUnitId); // AdMob placement
        } else if (mediationType.equals("admob")) {
            bundle = new Bundle();
            // AdMob extras carry the precision type. When ResponseInfo is present, they also carry
            // the winning ad source and the mediation group and A/B test values from the response
            // extras.
            bundle.putInt("admob_precision_type", adValue.getPrecisionType());
            if (info != null) {
                AdapterResponseInfo adapterInfo = info.getLoadedAdapterResponseInfo();
                if (adapterInfo != null) {
                    bundle.putString("admob_ad_source_name", adapterInfo.getAdSourceName());
                    bundle.putString("admob_ad_source_id", adapterInfo.getAdSourceId());
                    bundle.putString("admob_ad_source_instance_name", adapterInfo.getAdSourceInstanceName());
                    bundle.putString("admob_ad_source_instance_id", adapterInfo.getAdSourceInstanceId());
                }
                Bundle responseExtras = info.getResponseExtras();
                bundle.putString("admob_mediation_group_name", responseExtras.getString("mediation_group_name"));
                bundle.putString("admob_mediation_ab_test_name", responseExtras.getString("mediation_ab_test_name"));
                bundle.putString("admob_mediation_ab_test_variant", responseExtras.getString("mediation_ab_test_variant"));
            }
            bundle.putInt("admob_precision_type", adValue.getPrecisionType());
        } else {
            // Unknown mediation types send the event with empty extras.
            bundle = new Bundle();
        }
        AnalyticsEvent event = new AnalyticsEvent();
        event.extras = new Bundle();
        event.mediation = mediationType;
        event.source = "admob_pingback";
        event.sessionId = sessionId;
        String countryCode = AppLovinSdk.getInstance(context).getConfiguration().getCountryCode();
        event.countryCode = !TextUtils.isEmpty(countryCode) ? countryCode.toUpperCase() : Locale.getDefault().getCountry().toUpperCase();
        // A null ResponseInfo or adapter class name leaves networkName null, which is reported as
        // "Unknown".
        event.networkName = networkName == null ? "Unknown" : networkName;
        event.adUnitId = maxUnitId;
        event.networkPlacement = admobUnitId; // AdMob placement
        event.adType = adType.getName();
        event.currency = "USD";
        // AdValue is in micros. Multiplying by 1.0 first forces double division, so 12,500 micros
        // gives 0.0125 rather than the 0 that long division would give.
        event.revenue = 1.0d * adValue.getValueMicros() / 1_000_000; // In USD
        event.revenuePrecision = revenuePrecision;
        // Unlike the MAX path, a null or empty scene is replaced by "Unknown".
        event.scene = !TextUtils.isEmpty(scene) ? scene : "Unknown";
        event.extras.putAll(bundle);
        ArrayList<AdEventListener> listeners = AdEventListenerRegistry.instance.listeners;
        if (!listeners.isEmpty()) {
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                listeners.get(i).onAdEvent(event);
            }
        }
    }
}
