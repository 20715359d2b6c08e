package billing;

import java.text.DecimalFormat;
import java.util.Currency;

/**
 * A price in one currency; price, amount and priceValue are the same number, priceText the
 * price with its currency symbol.
 */
public final class PriceInfo {
    public final String currencyCode;
    public final double price;
    public final double amount;
    public final double priceValue;
    public final String priceText;

    public PriceInfo(String currencyCode, double price) {
        this.currencyCode = currencyCode;
        this.price = price;
        this.amount = price;
        this.priceValue = price;
        // priceText is fixed here and needs currencyCode already set. It follows the default
        // locale, e.g. ("USD", 4.5) gives "$4.50" in a US locale and "4,50" as the number in a
        // German one.
        this.priceText = getCurrencySymbol() + new DecimalFormat("0.00").format(price);
    }

    public final String getCurrencySymbol() {
        try {
            return Currency.getInstance(this.currencyCode).getSymbol();
        } catch (IllegalArgumentException | NullPointerException e) {
            return this.currencyCode == null ? "" : this.currencyCode;
        }
    }

    public final String getCurrency() {
        return getCurrencySymbol();
    }

    @Override
    public String toString() {
        return this.priceText;
    }
}
