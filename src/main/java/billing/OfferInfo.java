package billing;

import org.json.JSONObject;

import mo.SkuDetailInfo;

/**
 * One product offered on an upgrade screen: its type (1 subscription, 2 one-time), id, the
 * product list entry (discount, free trial) and Play's details (price, period).
 */
public final class OfferInfo {
    /**
     * Uses the same codes as the license types in getPurchases.
     */
    public final int skuType;
    public final String skuId;
    public final String id;
    public final JSONObject productConfig;
    public final SkuDetailInfo skuDetail;
    /**
     * Fraction off, 0 when none (e.g. 0.35).
     */
    public final double discount;
    public final double discountPercent;

    public OfferInfo(int skuType, String skuId, JSONObject productConfig, SkuDetailInfo skuDetail) {
        this.skuType = skuType;
        this.skuId = skuId;
        this.id = skuId;
        this.productConfig = productConfig;
        this.skuDetail = skuDetail;
        // Despite the key name this is a fraction: 0.35 means 35 % off. It is 0 when there is no
        // config, no key, or a value that is not a number.
        this.discount = productConfig != null ? productConfig.optDouble("discount_percent", 0.0d) : 0.0d;
        // The same value as discount, not multiplied by 100.
        this.discountPercent = this.discount;
    }

    public final boolean isAvailable() {
        // An offer is only available once Play has priced it.
        return this.skuDetail != null && this.skuDetail.priceInfo != null;
    }

    public final PriceInfo getPriceInfo() {
        return this.skuDetail != null ? this.skuDetail.priceInfo : null;
    }

    public final PriceInfo priceInfo() {
        return getPriceInfo();
    }

    public final BillingPeriod getBillingPeriod() {
        return this.skuDetail != null ? this.skuDetail.billingPeriod : null;
    }

    public final BillingPeriod billingPeriod() {
        return getBillingPeriod();
    }

    public final boolean hasDiscount() {
        return this.discount > 0.0d;
    }

    public final boolean hasDiscountPercent() {
        return hasDiscount();
    }

    /**
     * A free trial Play offers, or one the product list promises.
     */
    public final boolean hasFreeTrial() {
        // Either source is enough. Play's flag is checked first, and the product list is the
        // fallback.
        if (this.skuDetail != null && this.skuDetail.hasFreeTrial) {
            return true;
        }
        return this.productConfig != null && this.productConfig.optBoolean("support_free_trial", false);
    }

    public final boolean isFreeTrialSupported() {
        return hasFreeTrial();
    }

    public final int getFreeTrialDays() {
        // Play's trial period in days, so P1W gives 7. Otherwise free_trial_days is used, or 0
        // when it is absent.
        if (this.skuDetail != null && this.skuDetail.freeTrialPeriod != null) {
            return this.skuDetail.freeTrialPeriod.getLength();
        }
        return this.productConfig != null ? this.productConfig.optInt("free_trial_days", 0) : 0;
    }

    public final int getTrialDays() {
        return getFreeTrialDays();
    }

    /**
     * The offer of a subscription to buy: its token for the purchase flow and its id.
     */
    public static final class OfferTokenInfo {
        /**
         * Passed to the purchase flow to pick which offer of the subscription is bought.
         */
        public final String offerToken;
        public final String offerId;

        public OfferTokenInfo(String offerToken, String offerId) {
            this.offerToken = offerToken;
            this.offerId = offerId;
        }
    }
}
