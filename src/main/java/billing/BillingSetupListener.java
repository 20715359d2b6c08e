/*
 * Handles the Play Billing connection callbacks for a BillingClientWrapper by recording the
 * connection state on the wrapper. When setup fails, it stores an error in the first slot of a
 * shared array, and on every setup finish it releases a latch. A caller that starts the connection
 * can wait on the latch and then read the array, which is left untouched on success.
 */
package billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import app.core2.Logger;
import update.LogCallback;
import mo.InventoryError;

import java.util.concurrent.CountDownLatch;

public final class BillingSetupListener implements BillingClientStateListener {
    public final BillingClientWrapper manager;
    /**
     * Shared output with one slot, read by whoever waits on the latch; only index 0 is written.
     */
    public final InventoryError[] results;
    public final CountDownLatch latch;

    public BillingSetupListener(BillingClientWrapper manager, InventoryError[] inventoryErrors,
                                CountDownLatch countDownLatch) {
        this.manager = manager;
        this.results = inventoryErrors;
        this.latch = countDownLatch;
    }

    @Override
    public void onBillingServiceDisconnected() {
        BillingClientWrapper.LOG.debug("The BillingService is Disconnected.");
        // Only the state changes here; the latch is not counted down on disconnect.
        manager.connectionState = BillingClientWrapper.ConnectionState.DISPOSED;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        InventoryError inventoryError;
        int responseCode = billingResult.getResponseCode();
        Logger logger = BillingClientWrapper.LOG;
        LogCallback.logMessage("onBillingSetupFinished. Billing result code: ", responseCode,
                logger);
        if (responseCode == 0) {
            manager.connectionState = BillingClientWrapper.ConnectionState.SETUP_SUCCEEDED;
        } else {
            logger.error("Problem setting up in-app billing: " + responseCode, null);
            manager.connectionState = BillingClientWrapper.ConnectionState.SETUP_FAILED;
            InventoryError inventoryError2 = InventoryError.MISC;
            // Code 3 (BILLING_UNAVAILABLE) and code 2 (SERVICE_UNAVAILABLE) map to matching
            // errors. Any other failure, for example 6, becomes MISC.
            if (responseCode == 3) {
                inventoryError = InventoryError.BILLING_UNAVAILABLE;
            } else {
                inventoryError = responseCode == 2 ? InventoryError.SERVICE_UNAVAILABLE : inventoryError2;
            }
            results[0] = inventoryError;
        }
        // Counted down on success and failure alike, after the array is written, so a waiter sees
        // the stored result.
        latch.countDown();
    }
}
