package common;

/**
 * The speed test prepare screen learns whether the location permissions were granted.
 */
public interface PrepareNetworkSpeedTestCallbacks {
    /**
     * Called with the outcome of the check; false means not granted.
     */
    void onPermissionChecked(boolean granted);
}
