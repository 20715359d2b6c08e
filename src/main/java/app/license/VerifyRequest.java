package app.license;

/**
 * One purchase to verify with the server.
 */
public final class VerifyRequest {
    public String packageName;
    public String userToken;
    public String purchaseToken;
    public String orderId;
    public String skuId;
    public String productId;
    public int licenseType;
    /**
     * PurchaseFlowListener never sets this, so it stays 0 there.
     */
    public int purchaseType;
}
