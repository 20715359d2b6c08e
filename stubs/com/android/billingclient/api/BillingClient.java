// Stand-in for com.android.billingclient.api.BillingClient (Play Billing, not served): answers unpaid.
// The connection succeeds; product queries answer an empty list, purchase queries no purchases, and a
// purchase flow, consume or acknowledge answers that the item is not there. Callbacks come on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public abstract class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here; Play Billing's build() throws IllegalArgumentException unless pending
         * purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            // The listener is only checked, never kept, so purchase updates never arrive.
            return new UnpaidBillingClient();
        }
    }

    private static final class UnpaidBillingClient extends BillingClient {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private volatile boolean ready;

        private static BillingResult result(int code, String message) {
            return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            ready = true;
            // Always OK and never disconnects; Play Billing's setup can fail.
            mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
        }

        @Override
        public void endConnection() {
            ready = false;
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
            BillingResult answer = ready ? result(BillingResponseCode.OK, "")
                    : result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
            mainHandler.post(() -> listener.onProductDetailsResponse(answer, new ArrayList<>()));
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
            BillingResult answer = ready ? result(BillingResponseCode.OK, "")
                    : result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
            mainHandler.post(() -> listener.onQueryPurchasesResponse(answer, new ArrayList<>()));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // Answers the same even when not ready, where Play Billing gives SERVICE_DISCONNECTED.
            return result(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase.");
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            String token = params.getPurchaseToken();
            mainHandler.post(() -> listener.onConsumeResponse(
                    result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user."), token));
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(
                    result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.")));
        }
    }
}
