/*
 * Runnable that hands a license error code and sku group to a LicenseCallback;
 * LicenseRefresher.notifyLicenseError posts it through AppContext.post.
 */
package app.license;

import io.LicenseCallback;

public final class ErrorCallbackTask implements Runnable {

    public final LicenseCallback callback;
    public final String skuGroup;
    public final int errorCode;

    public ErrorCallbackTask(int errorCode, LicenseCallback callback, String skuGroup) {
        this.callback = callback;
        this.skuGroup = skuGroup;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        int errorCode = this.errorCode;
        // The third onError argument is always null on this path.
        this.callback.onError(errorCode, this.skuGroup, null);
    }
}
