package billing;

import java.util.ArrayList;

import mo.ProductInfo;

/**
 * The upgrade screen's product list with the recommended product and whether prices are shown
 * per unit period (priceUnit).
 */
public final class PlanSelection {
    public final ArrayList<ProductInfo> skuProducts;
    public final int selectedIndex;
    public final int position;
    public final boolean convertPrice;
    public final boolean active;
    public final BillingPeriod.PeriodUnit priceUnit;
    public final BillingPeriod.PeriodUnit unit;

    public PlanSelection(ArrayList skuProducts, int selectedIndex, boolean convertPrice, BillingPeriod.PeriodUnit priceUnit) {
        this.skuProducts = skuProducts;
        this.selectedIndex = selectedIndex;
        // position, active and unit repeat selectedIndex, convertPrice and priceUnit, so each pair
        // always holds the same value.
        this.position = selectedIndex;
        this.convertPrice = convertPrice;
        this.active = convertPrice;
        this.priceUnit = priceUnit;
        this.unit = priceUnit;
    }
}
