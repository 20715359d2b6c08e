package cm;

import java.util.HashMap;

import billing.PriceQueryHandler;

/**
 * Kind 4: there was no product to query; the price handler gets no prices.
 */
public final class CallbackRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public CallbackRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // An empty map means no prices. Any other kind throws.
            case 4:
                ((PriceQueryHandler) this.target).onPricesLoaded(new HashMap());
                return;
            default:
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}
