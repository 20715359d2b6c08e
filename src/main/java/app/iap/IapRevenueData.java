/*
 * Immutable record of one in-app purchase's revenue: currency, actual and estimated revenue, sku,
 * type, scene, trial and discount flags, plus the billing Purchase itself. IapTracker.trackRevenue
 * takes it as its argument.
 */
package app.iap;

import com.android.billingclient.api.Purchase;

public final class IapRevenueData {
  public final String currency;
  public final String iapType;
  public final String skuId;
  public final boolean isDiscountOffer;
  public final boolean isFreeTrial;
  public final double estimateRevenue;
  public final String scene;
  public final double revenue;
  public final Purchase purchase;

  /**
   * The argument order differs from the field order (revenue is second and scene is fifth), so
   * callers must follow this signature rather than the field list.
   */
  public IapRevenueData(
    String currency,
    double revenue,
    String skuId,
    String iapType,
    String scene,
    boolean isFreeTrial,
    boolean isDiscountOffer,
    double estimateRevenue,
    Purchase purchase
  ) {
    this.currency = currency;
    this.revenue = revenue;
    this.skuId = skuId;
    this.iapType = iapType;
    this.isFreeTrial = isFreeTrial;
    this.isDiscountOffer = isDiscountOffer;
    this.estimateRevenue = estimateRevenue;
    this.scene = scene;
    this.purchase = purchase;
  }

  @Override
  public String toString() {
    // Writes every field for logging, including the Purchase's own toString, and wraps the string
    // fields in single quotes.
    return "IAPRevenueData{" +
            "currency='" + currency + '\'' +
            ", revenue=" + revenue +
            ", estimateRevenue=" + estimateRevenue +
            ", skuId='" + skuId + '\'' +
            ", iapType='" + iapType + '\'' +
            ", isFreeTrial=" + isFreeTrial +
            ", isDiscountOffer=" + isDiscountOffer +
            ", scene='" + scene + '\'' +
            ", purchase=" + purchase +
            '}';
  }
}
