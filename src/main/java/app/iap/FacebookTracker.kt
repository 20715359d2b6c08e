/*
 * Forwards analytics events, purchases, ad clicks and ad impressions to the Facebook app-events
 * logger. Generic events go through the nullable event mapper, which picks the Facebook event name
 * and can drop the event. Purchase revenue also comes from the mapper. Ad impression revenue is
 * added to a running sum stored in shared preferences. It is only logged once that sum reaches a
 * remote-config threshold, and the unsent remainder is carried over. initialize checks the app id
 * and client token resources before starting the SDK.
 */
package app.iap

import android.content.Context
import android.text.TextUtils
import android.app.Application
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import fancy.battery.MainApplication
import fancybattery.clean.security.phonemaster.R
import android.os.Bundle
import app.ads.FacebookEventConfig
import app.core2.Logger
import analytics.AnalyticsEvent
import app.remoteconfig.RemoteConfig
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale
import kotlin.math.floor

class FacebookTracker(private val context: MainApplication, private val eventNameMapper: FacebookEventConfig?) : BaseTracker() {
    
    /**
     * Batches are ignored. Only the per-call methods below send anything.
     */
    override fun onEventBatch(eventList: ArrayList<AnalyticsEvent>) {
    
    }

    override fun trackEvent(eventId: String, eventInfo: MutableMap<String, Any>?) {
        try {
            // A null mapper throws here, and the catch below logs the failure instead of letting
            // it propagate.
            val facebookEventId = eventNameMapper!!.getFacebookEvent(eventId)
            // A null or empty mapped name means the event is not sent to Facebook at all.
            if (facebookEventId.isNullOrEmpty()) {
                LOG.info("No need to send this event, eventId: $eventId")
                return
            }
            
            // Uses -1.0 as "no value". Only a Double under "value" is read, so an Int or a String
            // value is left in the parameters as text.
            var value = -1.0
            var currency: String? = null
            if (eventInfo != null) {
                val valueObj = eventInfo["value"]
                if (valueObj is Double) {
                    value = valueObj
                }
                
                val currencyObj = eventInfo["currency"]
                if (currencyObj is String) {
                    currency = currencyObj
                }
            }
            
            // Removes "value" and "currency" from the caller's own map, but only when the value is
            // positive. Otherwise both stay in the map and are sent as ordinary string parameters.
            if (value > 0.0) {
                eventInfo?.remove("value")
                eventInfo?.remove("currency")
            }
    
            val logger = AppEventsLogger.newLogger(context)
            // The bundle is null when eventInfo is null, so no currency parameter can be attached
            // in that case.
            val bundle = eventInfo?.let {
                val bundle = Bundle()
                // Every parameter is stored with toString(), so numbers and booleans reach
                // Facebook as text.
                eventInfo.forEach { (key, v) -> bundle.putString(key, v.toString()) }
                bundle
            }
            if (!TextUtils.isEmpty(currency)) {
                bundle?.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency)
            }
            // For example, {"value": 2.5, "currency": "USD", "sku": "x"} is logged with valueToSum
            // 2.5 and a bundle holding "sku" plus the currency parameter.
            if (value > 0) {
                logger.logEvent(facebookEventId, value, bundle)
            } else {
                logger.logEvent(facebookEventId, bundle)
            }
            LOG.info("Send event, $eventId -> $facebookEventId")
        } catch (t: Exception) {
            LOG.error("Fail to send event", t)
        }
    }
    
    override fun trackPurchase(data: IapRevenueData) {
        val logger = AppEventsLogger.newLogger(context)
        // Currency.getInstance rejects codes that are not ISO 4217 codes, and this call sits
        // outside the try below.
        val currency = Currency.getInstance(data.currency)
        // The revenue sent to Facebook comes from the mapper, while the raw estimate is kept
        // separately as "estimate_value".
        val revenue = eventNameMapper!!.getFbPurchaseRevenue(data)
        val decimal = BigDecimal.valueOf(revenue)
        val bundle = Bundle().apply {
            val iapType = data.iapType
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, iapType)
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, data.skuId)
            putInt("free_trial", if (data.isFreeTrial) 1 else 0)
            putInt("discount_offer", if (data.isDiscountOffer) 1 else 0)
            putString("estimate_value", data.estimateRevenue.toString())
            putString("value", revenue.toString())
            putString("iap_type", iapType)
        }
        LOG.info("Send Facebook Purchase Event")
    
        // Purchase logging is guarded against crashes of the logger
        try {
            logger.logPurchase(decimal, currency, bundle)
        } catch (t: Throwable) {
            LOG.error("Fail to send Facebook purchase event", t)
        }
    }
    
    override fun trackAdClick(adPlacement: String) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle().apply {
            // Any placement other than the three listed, including differently cased names, is
            // reported as "interstitial".
            val adType = when (adPlacement) {
                "Native" -> "native"
                "Rewarded" -> "rewarded_video"
                "Banner" -> "banner"
                else -> "interstitial"
            }
            putString("ad_type", adType)
        }
    
        logger.logEvent("AdClick", bundle)
        LOG.info("Send Facebook AdClick event")
    }
    
    override fun trackAdImpression(adEvent: AnalyticsEvent) {
        // The remote switch is only consulted when a mapper exists. Without a mapper, impressions
        // are always processed.
        if (eventNameMapper != null &&
            RemoteConfig.getInstance().getBoolean("app", "DisableSendingFacebookAdRevenue", false)) {
            LOG.info("trackAdRevenue disabled")
            return
        }
        val pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
        // The running sum is stored as a string and starts at 0.0 when the key is absent.
        val lastSum = pref.getString(KEY_AD_REVENUE_SUM, null)?.toDouble() ?: 0.0
        
        // Revenue is accumulated until the sum reaches the threshold
        val revenue = adEvent.revenue.toFloat()
        val newRevenueSum = lastSum + revenue
        pref.edit()?.apply {
            putString(KEY_AD_REVENUE_SUM, newRevenueSum.toString())
            apply()
        }
        
        // Reading back right after apply() returns the new sum, because SharedPreferences updates
        // its in-memory copy immediately.
        val revenueSum = pref.getString(KEY_AD_REVENUE_SUM, null)?.toDouble() ?: 0.0
        // The threshold defaults to 0.01 from remote config. Without a mapper it is 0.0, which the
        // next step raises to 0.001.
        val threshold = if (eventNameMapper != null) {
            RemoteConfig.getInstance().getDouble("FacebookRevenueThreshold", 0.01)
        } else {
            0.0
        }
        val realThreshold = if (threshold <= 0) {
            0.001
        } else {
            threshold
        }
        LOG.info("Try to send Facebook AdImpression event, revenue: ${adEvent.revenue.format()}, revenueSum: ${revenueSum.format()}, threshold: $realThreshold")
        if (revenueSum < realThreshold) {
            LOG.info("Revenue sum smaller than threshold, revenueSum: ${revenueSum.format()}, threshold: $realThreshold")
            return
        }
        // Truncates to three decimals. For example, a sum of 0.0123456 sends 0.012 and keeps
        // 0.0003456 for the next impression.
        val sendSum = floor(revenueSum * 1_000) / 1_000
        val leftSum = revenueSum - sendSum
        pref.edit()?.apply {
            putString(KEY_AD_REVENUE_SUM, leftSum.toString())
            apply()
        }
    
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle().apply {
            val adType = when (adEvent.adType) {
                "Native" -> "native"
                "Rewarded" -> "rewarded_video"
                "Banner" -> "banner"
                else -> "interstitial"
            }
            putString("ad_type", adType)
            // A missing or empty currency is sent as "USD". Anything else is uppercased.
            val currency = if (TextUtils.isEmpty(adEvent.currency)) "USD" else adEvent.currency!!.uppercase(Locale.getDefault())
            putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency)
        }
        logger.logEvent("AdImpression", sendSum, bundle)
        LOG.info("Send Facebook AdImpression event, revenue: ${sendSum.format()}, left: ${leftSum.format()}")
    }
    
    override fun initialize(application: Application) {
        // Throws when either resource still equals its literal default string, so startup fails
        // before the SDK is touched.
        if (context.getString(R.string.facebook_app_id) == "your_facebook_app_id"
            || context.getString(R.string.facebook_client_token) == "your_facebook_client_token") {
            throw IllegalArgumentException("Please set facebook_app_id and facebook_client_token in your strings.xml")
        }

        try {
            // SDK failures are only logged, so later logger calls may run against an uninitialized
            // SDK.
            FacebookSdk.sdkInitialize(context) { LOG.info("Facebook SDK initialized") }
        } catch (t: Exception) {
            LOG.error("Fail to initialize Facebook SDK", t)
        }
    }
    
    companion object {
        private val LOG = Logger("FacebookTrackHandler")
        private const val PREF_FILE = "facebook_tracker"
        private const val KEY_AD_REVENUE_SUM = "ad_revenue_sum"
        
        private fun Double.format(): String {
            return String.format(Locale.getDefault(), "%.5f", this)
        }
    }
}
