package mo;

import org.json.JSONObject;

/**
 * One product of the upgrade screen's product list (its JSON entry): a subscription or a
 * one-time purchase.
 */
public abstract class ProductInfo {
    public final String productId;
    public final String itemId;
    /**
     * The product's JSON entry, held as given.
     */
    public final JSONObject productConfig;

    public ProductInfo(String productId, JSONObject productConfig) {
        this.productId = productId;
        // itemId always equals productId here.
        this.itemId = productId;
        this.productConfig = productConfig;
    }

    /**
     * 1 subscription, 2 one-time purchase.
     */
    public abstract int getType();
}
