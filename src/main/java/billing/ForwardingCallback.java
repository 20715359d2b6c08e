/*
 * Wraps another BillingClientWrapper.DownloadTask and passes both outcomes to it unchanged,
 * including the failure's error value.
 */
package billing;

import mo.InventoryError;

public final class ForwardingCallback implements BillingClientWrapper.DownloadTask {
    /**
     * Must be non-null, since both methods call it without a check.
     */
    public final BillingClientWrapper.DownloadTask delegate;

    public ForwardingCallback(BillingClientWrapper.DownloadTask downloadTask) {
        this.delegate = downloadTask;
    }

    @Override
    public void onFailure(InventoryError inventoryError) {
        delegate.onFailure(inventoryError);
    }

    @Override
    public void onSuccess() {
        delegate.onSuccess();
    }
}
