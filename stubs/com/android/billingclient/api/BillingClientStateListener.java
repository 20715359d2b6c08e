// Stand-in for com.android.billingclient.api.BillingClientStateListener (Play Billing, not served).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}
