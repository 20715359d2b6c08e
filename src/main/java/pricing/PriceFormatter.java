package pricing;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import billing.BillingPeriod;
import billing.OfferInfo;
import billing.PriceInfo;
import mo.SkuDetailInfo;

import fancybattery.clean.security.phonemaster.R;

/**
 * Texts of the upgrade and sale screens made from an offer: the billing period ("3 months"), the
 * price per period ("$9.99 / year"), the intro discount, the trial and renewal claim and the
 * discount tip.
 */
public final class PriceFormatter {
    private PriceFormatter() {
    }

    /** "1 month", "12 months", "Lifetime". */
    public static String formatPeriod(Context context, BillingPeriod period) {
        Resources res = context.getResources();
        // A count of 0 or less shows as 1, so a zero period still reads "1 month".
        int count = Math.max(period.count, 1);
        switch (period.unit) {
            case DAY:
                // count is passed twice: once to pick the plural form, once as the format
                // argument.
                return res.getQuantityString(R.plurals.price_period_days, count, count);
            case WEEK:
                return res.getQuantityString(R.plurals.price_period_weeks, count, count);
            case MONTH:
                return res.getQuantityString(R.plurals.price_period_months, count, count);
            case YEAR:
                return res.getQuantityString(R.plurals.price_period_years, count, count);
            default:
                // LIFETIME and any unit not listed above both read as lifetime.
                return res.getString(R.string.price_period_lifetime);
        }
    }

    /** The price with its period ("$9.99 / year"); a one-time price has no period. */
    public static String formatPrice(Context context, BillingPeriod period, String priceText) {
        // No period and LIFETIME both mean a one-time price, which is shown bare.
        if (period == null || period.unit == BillingPeriod.PeriodUnit.LIFETIME) {
            return priceText;
        }
        return context.getString(R.string.price_per_period, priceText, formatPeriod(context, period));
    }

    /**
     * Same text as formatPrice.
     */
    public static String formatPricePerPeriod(Context context, BillingPeriod period, String priceText) {
        return formatPrice(context, period, priceText);
    }

    /** What a longer plan comes to per shorter period ("$0.83 / month"). */
    public static String formatEquivalent(Context context, BillingPeriod period, String priceText) {
        return formatPrice(context, period, priceText);
    }

    /** The intro price of a subscription ("First 3 months: $1.99 / month"), null without one. */
    public static String formatFirstCycleDiscount(Context context, OfferInfo offer) {
        SkuDetailInfo detail = offer == null ? null : offer.skuDetail;
        if (detail == null || !detail.hasIntroPrice || detail.introPrice == null || detail.introPricePeriod == null) {
            return null;
        }
        BillingPeriod introPeriod = detail.introPricePeriod;
        // The whole intro span: a 1-month intro over 3 cycles reads "3 months". Cycles of 0 or
        // less count as 1.
        BillingPeriod total = new BillingPeriod(introPeriod.unit, introPeriod.count * Math.max(detail.introPriceCycles, 1));
        return context.getString(R.string.price_first_cycle_discount, formatPeriod(context, total),
                formatPrice(context, introPeriod, detail.introPrice.priceText));
    }

    /**
     * Same text as formatFirstCycleDiscount.
     */
    public static String getFirstCycleDiscountDescription(Context context, OfferInfo offer) {
        return formatFirstCycleDiscount(context, offer);
    }

    /**
     * The terms shown under the buy button: trial then price and renewal for a subscription, a
     * one-time payment otherwise; null for no offer.
     */
    public static String getClaimText(Context context, OfferInfo offer) {
        if (offer == null || !offer.isAvailable()) {
            return null;
        }
        PriceInfo price = offer.getPriceInfo();
        BillingPeriod period = offer.getBillingPeriod();
        if (period == null || period.unit == BillingPeriod.PeriodUnit.LIFETIME) {
            // price must be non-null for an available offer.
            return context.getString(R.string.price_claim_one_time, price.priceText);
        }
        String pricePerPeriod = formatPrice(context, period, price.priceText);
        // A trial is only claimed when it has at least one day, even if hasFreeTrial is true.
        if (offer.hasFreeTrial() && offer.getFreeTrialDays() > 0) {
            return context.getString(R.string.price_claim_trial, offer.getFreeTrialDays(), pricePerPeriod);
        }
        return context.getString(R.string.price_claim_subscription, pricePerPeriod);
    }

    /**
     * Same text as getClaimText.
     */
    public static String formatBillingNote(Context context, OfferInfo offer) {
        return getClaimText(context, offer);
    }

    /** The billing details of the picked plan: intro discount first when there is one. */
    public static String getDetailsText(Context context, OfferInfo offer) {
        String intro = formatFirstCycleDiscount(context, offer);
        String claim = getClaimText(context, offer);
        if (TextUtils.isEmpty(intro)) {
            return claim;
        }
        // Either part may be missing and the other is shown alone; with neither, the result is
        // null.
        return TextUtils.isEmpty(claim) ? intro : intro + "\n" + claim;
    }

    /** The discount tip of an offer ("20% off"), null without a discount. */
    public static String getOfferTips(Context context, OfferInfo offer) {
        if (offer == null || !offer.hasDiscountPercent()) {
            return null;
        }
        // A value of 1 or less is a fraction: 0.2 gives 20 and 0.125 gives 13. A larger value is
        // already a percentage, so 20 gives 20.
        int percent = (int) Math.round(offer.discountPercent <= 1 ? offer.discountPercent * 100 : offer.discountPercent);
        return context.getString(R.string.text_discount_off, percent);
    }
}
