package mo;

import com.android.billingclient.api.ProductDetails;

import billing.BillingPeriod;
import billing.OfferInfo;
import billing.PriceInfo;

/**
 * Play's details of one product: base price and period, the offer to buy, free trial and
 * introductory price.
 */
public final class SkuDetailInfo {
    public final PriceInfo priceInfo;
    public final BillingPeriod billingPeriod;
    public final ProductDetails productDetails;
    public final OfferInfo.OfferTokenInfo offer;
    public final boolean hasFreeTrial;
    public final BillingPeriod freeTrialPeriod;
    public final boolean hasIntroPrice;
    public final BillingPeriod introPricePeriod;
    public final PriceInfo introPrice;
    /**
     * The number of billing cycles charged at introPrice. The short constructor sets it to 0.
     */
    public final int introPriceCycles;

    public SkuDetailInfo(PriceInfo priceInfo, BillingPeriod billingPeriod, ProductDetails productDetails, OfferInfo.OfferTokenInfo offer) {
        // The short form means no free trial and no intro price: both periods and introPrice are
        // null and introPriceCycles is 0.
        this(priceInfo, billingPeriod, productDetails, offer, false, null, false, null, null, 0);
    }

    public SkuDetailInfo(PriceInfo priceInfo, BillingPeriod billingPeriod, ProductDetails productDetails, OfferInfo.OfferTokenInfo offer,
                         boolean hasFreeTrial, BillingPeriod freeTrialPeriod, boolean hasIntroPrice, BillingPeriod introPricePeriod,
                         PriceInfo introPrice, int introPriceCycles) {
        this.priceInfo = priceInfo;
        this.billingPeriod = billingPeriod;
        this.productDetails = productDetails;
        this.offer = offer;
        this.hasFreeTrial = hasFreeTrial;
        this.freeTrialPeriod = freeTrialPeriod;
        this.hasIntroPrice = hasIntroPrice;
        this.introPricePeriod = introPricePeriod;
        this.introPrice = introPrice;
        this.introPriceCycles = introPriceCycles;
    }

    @Override
    public String toString() {
        // Leaves out productDetails, offer and the trial and intro periods, so two offers can
        // print the same.
        return "SkuDetailInfo{price=" + priceInfo + ", period=" + billingPeriod + ", freeTrial=" + hasFreeTrial
                + ", introPrice=" + introPrice + " x" + introPriceCycles + "}";
    }
}
