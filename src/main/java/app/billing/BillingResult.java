package app.billing;

/**
 * Why the upgrade screen's prices could not be loaded.
 */
public enum BillingResult {
    BILLING_SERVICE_UNAVAILABLE,
    /**
     * Any cause other than an unavailable billing service.
     */
    OTHER
}
