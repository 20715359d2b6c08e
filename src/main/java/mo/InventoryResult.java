package mo;

import java.util.List;

/**
 * The user's Play purchases: one-time (in-app) and subscriptions.
 */
public final class InventoryResult {
    public final List inappPurchases;
    public final List subsPurchases;

    /**
     * Both lists are stored as given, not copied.
     */
    public InventoryResult(List inappPurchases, List subsPurchases) {
        this.inappPurchases = inappPurchases;
        this.subsPurchases = subsPurchases;
    }
}
