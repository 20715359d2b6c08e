package mo;

import org.json.JSONObject;

/**
 * A subscription product; offerToken picks a preferred offer of it, when set.
 */
public final class SubscriptionInfo extends ProductInfo {
    /**
     * May be null when no preferred offer is set.
     */
    public final String offerToken;

    public SubscriptionInfo(String productId, JSONObject productConfig, String offerToken) {
        super(productId, productConfig);
        this.offerToken = offerToken;
    }

    @Override
    public final int getType() {
        // Type code 1 marks this product as a subscription.
        return 1;
    }
}
