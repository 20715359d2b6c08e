package app.billing;

/**
 * Why restoring a license failed (BILLING_SERVICE_AVAILABLE: the billing service is not
 * available).
 */
public enum ResultCode {
    BILLING_SERVICE_AVAILABLE,
    NO_USER_TOKEN,
    USER_TOKEN_INVALID,
    /**
     * Any failure not covered by the three values above.
     */
    OTHER
}
