package mo;

/**
 * Why a billing query or setup failed.
 */
public enum InventoryError {
    // The price-load failure handler reads the first two ordinals as "billing service unavailable".
    SERVICE_UNAVAILABLE,
    /**
     * Keep new constants after this one; inserting one earlier shifts which errors read as
     * unavailable.
     */
    BILLING_UNAVAILABLE,
    MISC,
    BILLING_CONNECT_TIMEOUT,
    INVALID_SKU_LIST_JSON,
    INVALID_PARAMETER
}
