package bc;

import billing.BillingClientWrapper;
import mo.InventoryResult;

/**
 * Kind 4: delivers a finished purchase query to its callback on the main thread.
 */
public final class DeliveryRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DeliveryRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kind 4 requires target to be an InventoryCallback and payload to be an InventoryResult.
        // Other kinds throw.
        switch (this.kind) {
            case 4:
                ((BillingClientWrapper.InventoryCallback) this.target).onQueryInventoryFinished((InventoryResult) this.payload);
                return;
            default:
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}
