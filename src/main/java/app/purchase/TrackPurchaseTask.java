/*
 * Runnable that reports one purchase to the store API through the controller's PurchaseApi,
 * passing the pay method, order id and pay key captured at construction.
 */
package app.purchase;

import java.io.IOException;

public final class TrackPurchaseTask implements Runnable {
    public final PurchaseController service;
    public final int purchaseType;
    public final String orderId;
    public final String payKey;

    public TrackPurchaseTask(PurchaseController pay, int purchaseType, String orderId, String payKey) {
        this.service = pay;
        this.purchaseType = purchaseType;
        this.orderId = orderId;
        this.payKey = payKey;
    }

    @Override
    public final void run() {
        final PurchaseController pay = this.service;
        final int purchaseType = this.purchaseType;
        final String orderId = this.orderId;
        final String payKey = this.payKey;

        try {
            // The boolean result is dropped; network IOExceptions are only logged, while runtime
            // exceptions still propagate out of run.
            pay.purchaseApi.trackPurchase(purchaseType, orderId, payKey);
        } catch (IOException error) {
            PurchaseController.logger.error("failed to track purchase for network io error ", error);
        }
    }
}
