package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;

import billing.AcknowledgeListener;
import billing.BillingClientWrapper;

/**
 * Kind 2: acknowledges one purchase (by token); the callback hears the outcome.
 */
public final class BillingTask implements Runnable {
    public final BillingClientWrapper manager;
    public final String purchaseToken;
    public final BillingClientWrapper.AcknowledgeCallback callback;
    public final int kind;

    public BillingTask(BillingClientWrapper manager, String purchaseToken, BillingClientWrapper.AcknowledgeCallback callback, int kind) {
        this.manager = manager;
        this.purchaseToken = purchaseToken;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                // The token picks the purchase. Google Play refunds a purchase left unacknowledged
                // for three days.
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(this.purchaseToken).build();
                // The listener keeps the token and callback so the outcome reaches the caller for
                // this purchase.
                this.manager.billingClient.acknowledgePurchase(params, new AcknowledgeListener(this.purchaseToken, this.callback));
                return;
            }
            default:
                // Only kind 2 is handled; any other kind throws.
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}
