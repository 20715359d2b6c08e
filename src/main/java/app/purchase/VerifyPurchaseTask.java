/*
 * Runnable that verifies one purchase with the store API and reports back on the main thread. It
 * sends the LicenseRecord on success, or the ApiException on failure, each wrapped in a runnable
 * together with the callback.
 */
package app.purchase;

import app.api.ApiException;
import app.core2.AppContext;
import app.license.LicenseRecord;
import app.license.VerifyRequest;
import app.wifisecurity.LicenseDispatchRunnable;

import com.ironsource.rh_2;

public final class VerifyPurchaseTask implements Runnable {
    public final PurchaseController service;
    public final VerifyRequest verifyParam;
    public final PurchaseController.PurchaseCallback callback;

    public VerifyPurchaseTask(PurchaseController pay, VerifyRequest verifyParam, PurchaseController.PurchaseCallback callback) {
        this.service = pay;
        this.verifyParam = verifyParam;
        this.callback = callback;
    }

    /**
     * Verifies purchase information against remote api server.
     * 向远程服务端校验联网购买
     */
    @Override
    public final void run() {
        final PurchaseController pay = this.service;
        final VerifyRequest verifyRequest = this.verifyParam;
        final PurchaseController.PurchaseCallback callback = this.callback;

        try {
            // verifyPurchase blocks on network I/O and Firebase lookups; an
            // IllegalArgumentException for incomplete parameters is not caught here, so no
            // runnable is posted in that case.
            LicenseRecord license = pay.purchaseApi.verifyPurchase(verifyRequest);
            AppContext.runOnMainThread(new rh_2(2, callback, license));
        } catch (ApiException error) {
            PurchaseController.logger.error(null, error);
            AppContext.runOnMainThread(new LicenseDispatchRunnable(1, callback, error));
        }
    }
}
