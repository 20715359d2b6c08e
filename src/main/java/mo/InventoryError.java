package mo;

/**
 * Why a billing query or setup failed.
 */
public enum InventoryError {
    MISC,
    SERVICE_UNAVAILABLE,
    BILLING_UNAVAILABLE,
    BILLING_CONNECT_TIMEOUT,
    INVALID_SKU_LIST_JSON,
    INVALID_PARAMETER
}
