/*
 * Collects Play Billing product details across a chain of one-at-a-time queries and turns each
 * product into a SkuDetailInfo stored in the wrapper's skuDetailsMap. Each response is appended to
 * a shared accumulator list. If query params are still pending, the first one is removed and
 * queried next with the same lists, offer map and handler, so the chain stays sequential. When
 * none remain, every accumulated product is converted, using the preferred offer id keyed by
 * product id, and a completion runnable is posted. Any non-OK response ends the chain and posts a
 * failure runnable instead.
 */
package app.billing

import android.text.TextUtils

import app.core2.AppContext
import app.core2.Logger

import billing.ActionRunnable
import billing.BillingClientWrapper
import billing.PriceQueryHandler


import billing.BillingPeriod
import billing.OfferInfo
import billing.PriceInfo
import mo.SkuDetailInfo

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.android.gms.common.util.CollectionUtils

import java.util.ArrayList
import java.util.HashMap

/**
 * The untyped constructor values are cast on each response, so they must be a
 * BillingClientWrapper, a PriceQueryHandler, an ArrayList of ProductDetails and an ArrayList of
 * QueryProductDetailsParams, in that order, or the callback throws ClassCastException.
 */
class BillingTaskCallback(
    val source: Any,
    val callbackTarget: Any,
    val details: Any,
    val extra: Any,
    val preferredOfferIds: HashMap<String, String>
) : ProductDetailsResponseListener {
    // (Its other case was the Firebase Remote Config fetch continuation: SDK internals, left out.)
    override fun onProductDetailsResponse(billingResult: BillingResult, resultList: MutableList<ProductDetails>) {
        val billingClientWrapper = source as BillingClientWrapper
        val priceQueryHandler = callbackTarget as PriceQueryHandler
        val productDetailsList = details as ArrayList<ProductDetails>
        val queryProductDetailsParamsList = extra as ArrayList<QueryProductDetailsParams>
        val logger: Logger = BillingClientWrapper.logger

        val responseCode = billingResult.responseCode
        // A failure on any step of the chain drops every product gathered so far; nothing is
        // written to skuDetailsMap.
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            logger.error("responseCode is not OK, is $responseCode, message:${billingResult.debugMessage}", null)
            AppContext.post(com.applovin.impl.mediation.ads.l_2(priceQueryHandler, 5))
            return
        }
        logger.debug("==> call queryProductDetailsAsyncInternal method, productDetailsList :$resultList")
        // Results are appended before the pending check so each step's products survive into the
        // final conversion pass.
        productDetailsList.addAll(resultList)

        if (!queryProductDetailsParamsList.isEmpty()) {
            val queryProductDetailsParams = queryProductDetailsParamsList.get(0)
            // Removing the head before recursing shrinks the shared list; without it the same
            // params would be queried forever.
            queryProductDetailsParamsList.removeAt(0)
            billingClientWrapper.queryProductDetails(queryProductDetailsParams, queryProductDetailsParamsList, productDetailsList, preferredOfferIds, priceQueryHandler)
            return
        }

        // Products with an empty id or no usable offer are skipped without notice, and a repeated
        // productId overwrites the earlier map entry.
        for (productDetails in productDetailsList) {
            val skuId = productDetails.productId
            val offerId: String? = preferredOfferIds.get(skuId)
            var skuDetailInfo = getSkuDetailInfo(productDetails, offerId)
            logger.debug("productId: $skuId, skuDetailInfo: $skuDetailInfo")
            if (!TextUtils.isEmpty(skuId) && skuDetailInfo != null) {
                billingClientWrapper.skuDetailsMap.put(skuId, skuDetailInfo)
            }
        }
        // Posted only after the map is filled, so the handler sees every converted product.
        AppContext.post(ActionRunnable(0, billingClientWrapper, priceQueryHandler))
    }


    /**
     * Returns null when no offer yields a positive recurring base price; one-time products get a
     * lifetime period instead.
     */
    private fun getSkuDetailInfo(productDetails: ProductDetails, preferredOfferId: String?): SkuDetailInfo? {
        val logger: Logger = BillingClientWrapper.logger
        var skuDetailInfo: SkuDetailInfo? = null
        if (productDetails.productType.equals(BillingClient.ProductType.SUBS, ignoreCase = true)) {
            val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
            // A null or empty offer list gives null.
            if (CollectionUtils.isEmpty(subscriptionOfferDetails)) {
                return skuDetailInfo
            }

            // With exactly one offer, the preferred offer id is ignored and the first
            // positive-priced phase becomes the price, so trial and intro details are not filled.
            // For example, phases [free P1W, 4990000 micros P1M] give 4.99 per P1M; if every phase
            // is free, the result is null.
            if (subscriptionOfferDetails?.size == 1) {
                val subscriptionOfferDetail = subscriptionOfferDetails.get(0)
                val offerToken = subscriptionOfferDetail.offerToken
                val offerId = subscriptionOfferDetail.offerId
                val pricingPhaseList = subscriptionOfferDetail.pricingPhases.pricingPhaseList
                for (phases in pricingPhaseList) {
                    if (phases.priceAmountMicros > 0) {
                        // Micros are divided in Float before widening, e.g. 4990000 / 1000000
                        // gives about 4.99.
                        val price = phases.priceAmountMicros * 1.0f / (1000 * 1000)
                        val priceInfo = PriceInfo(phases.priceCurrencyCode, price.toDouble())
                        val offerTokenInfo = OfferInfo.OfferTokenInfo(offerToken, offerId)
                        return SkuDetailInfo(priceInfo, BillingPeriod.parse(phases.billingPeriod), productDetails, offerTokenInfo)
                    }
                }
                return skuDetailInfo
            }
            else {
                // The first offer that passes both filters decides the result; if none passes, the
                // loop ends and null is returned below.
                for (subscriptionOfferDetail in subscriptionOfferDetails!!) {
                    val offerToken = subscriptionOfferDetail.offerToken
                    val offerId = subscriptionOfferDetail.offerId
                    //Product ids can contain multiple offer ids. Only the preferred offer is used when one is configured.
                    if (!TextUtils.isEmpty(preferredOfferId) && !TextUtils.equals(preferredOfferId, offerId)) {
                        logger.debug("Not prefer id offer id:$preferredOfferId, check next.")
                        continue
                    }

                    // Offers without an id (bare base plans) are never chosen here, even when no
                    // preferred id is set.
                    if (TextUtils.isEmpty(offerId)) {
                        logger.debug("OfferId is null, default offer, find next offer")
                        continue
                    }
                    val offerTokenInfo = OfferInfo.OfferTokenInfo(offerToken, offerId)
                    logger.debug("==> SubscriptionOfferDetails, BasePlanId:${subscriptionOfferDetail.basePlanId} " +
                                    " offerId:$offerId offerToken:$offerToken"
                    )

                    var priceInfo : PriceInfo? = null
                    var billingPeriod : BillingPeriod? = null
                    var hasIntroPrice = false
                    var introPrice : PriceInfo? = null
                    var introPricePeriod : BillingPeriod? = null
                    var introPriceCycles = 0
                    var hasFreeTrial = false
                    var freeTrialPeriod : BillingPeriod? = null

                    for (pricingPhase in subscriptionOfferDetail.pricingPhases.pricingPhaseList) {
                        // A free phase counts as a trial only when it lasts one cycle; other free
                        // phases are dropped.
                        if (pricingPhase.priceAmountMicros <= 0) {
                            if (pricingPhase.billingCycleCount == 1) {
                                hasFreeTrial = true
                                freeTrialPeriod = BillingPeriod.parse(pricingPhase.billingPeriod)
                            }
                            continue
                        }

                        val price = pricingPhase.priceAmountMicros * 1.0f / (1000 * 1000)
                        val priceInfoFromPricingPhase = PriceInfo(pricingPhase.priceCurrencyCode, price.toDouble())

                        // If several finite phases exist, the last one wins; positive
                        // non-recurring phases set neither field.
                        if (pricingPhase.recurrenceMode == ProductDetails.RecurrenceMode.FINITE_RECURRING) {
                            hasIntroPrice = true
                            introPrice = priceInfoFromPricingPhase
                            introPricePeriod = BillingPeriod.parse(pricingPhase.billingPeriod)
                            introPriceCycles = pricingPhase.billingCycleCount
                            logger.debug("skuId: ${productDetails.productId}, pricingPhase cycle count: ${pricingPhase.billingCycleCount}, " +
                                    "FormattedPrice: ${pricingPhase.formattedPrice}, BillingPeriod: ${pricingPhase.billingPeriod}, " +
                                    "price: ${price.toDouble()}, currency: ${pricingPhase.priceCurrencyCode}")
                        }
                        else if (pricingPhase.recurrenceMode == ProductDetails.RecurrenceMode.INFINITE_RECURRING) {
                            priceInfo = priceInfoFromPricingPhase
                            billingPeriod = BillingPeriod.parse(pricingPhase.billingPeriod)
                        }
                    }

                    // A chosen offer lacking an infinite-recurring phase returns null at once
                    // rather than trying later offers.
                    if (priceInfo == null) {
                        logger.error("No basic price info", null)
                        return null
                    }

                    return SkuDetailInfo(priceInfo, billingPeriod, productDetails, offerTokenInfo, hasFreeTrial, freeTrialPeriod,
                        hasIntroPrice, introPricePeriod, introPrice, introPriceCycles)
                }
            }
        }
        else {
            // Non-subscription products use the one-time price with a LIFETIME period of 0 and no
            // offer token; absent one-time details give null.
            val oneTimePurchaseOfferDetails = productDetails.oneTimePurchaseOfferDetails
            if (oneTimePurchaseOfferDetails != null) {
                val price = oneTimePurchaseOfferDetails.priceAmountMicros * 1.0f / (1000 * 1000)
                val priceInfo = PriceInfo(oneTimePurchaseOfferDetails.priceCurrencyCode, price.toDouble())
                skuDetailInfo = SkuDetailInfo(priceInfo, BillingPeriod(BillingPeriod.PeriodUnit.LIFETIME, 0), productDetails, null)
            }
        }
        return skuDetailInfo
    }
}
