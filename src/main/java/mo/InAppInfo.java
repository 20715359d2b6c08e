package mo;

import org.json.JSONObject;

/**
 * A one-time (lifetime) product.
 */
public final class InAppInfo extends ProductInfo {
    public InAppInfo(String productId, JSONObject productConfig) {
        super(productId, productConfig);
    }

    @Override
    public final int getType() {
        // 2 marks a one-time purchase; subscriptions return 1.
        return 2;
    }
}
