package io;

import app.license.LicenseChangeType;

/**
 * Result of a license refresh. The refresher calls onResult / onError; each reaches the
 * implementer under the name it overrides.
 */
public interface LicenseCallback {
    /**
     * Each default forwards to the next name, so an implementer may override any one of them.
     * Overriding an earlier one cuts off the later ones.
     */
    default void onResult(String skuGroup, LicenseChangeType changeType, String pausedSkuId) {
        onLicenseStatusChanged(skuGroup, changeType, pausedSkuId);
    }

    default void onLicenseStatusChanged(String skuGroup, LicenseChangeType changeType, String pausedSkuId) {
        onRefreshLicenseSuccess(skuGroup, changeType, pausedSkuId);
    }

    default void onRefreshLicenseSuccess(String skuGroup, LicenseChangeType changeType, String pausedSkuId) {
    }

    /**
     * errorCode: 1 billing unavailable, 2 inventory error, 3 no network, 5 server error, 6 no user
     * token, 7 purchase not found; contact is the support contact the server gave, if any.
     */
    default void onError(int errorCode, String skuGroup, String contact) {
        onRefreshLicenseFailed(errorCode, skuGroup, contact);
    }

    default void onRefreshLicenseFailed(int errorCode, String skuGroup, String contact) {
        onLicenseError(errorCode, skuGroup, contact);
    }

    /**
     * End of the error chain; does nothing unless overridden.
     */
    default void onLicenseError(int errorCode, String skuGroup, String contact) {
    }
}
