package com.google.android.gms.internal.play_billing;

import billing.BillingClientWrapper;

/**
 * The app's merged lambda (not Play Billing code): an acknowledge callback that only logs.
 */
public final class a_2 implements BillingClientWrapper.AcknowledgeCallback {
    @Override
    public final void onAcknowledgeFinished(String purchaseToken, boolean success) {
        // Only the success flag is logged; a failure is not retried here.
        BillingClientWrapper.LOG.debug("Acknowledge finished, success: " + success);
    }
}
