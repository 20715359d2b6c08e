package io.bidmachine.ads.networks.gam_dynamic;

/**
 * Callback of the demo upgrade screen's plan list (an app class filed under this package name):
 * target is the DemoLicenseUpgradeActivity that takes the picked plan (see SkuAdapter).
 */
public final class SelectionCallback {
    /**
     * Held as a plain Object, so no type is checked when it is stored.
     */
    public final Object target;

    public SelectionCallback(Object target) {
        this.target = target;
    }
}
