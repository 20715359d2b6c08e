/*
 * Receives a Play Billing consume result and wraps it in a ConsumeFinishedTask, together with the
 * purchase and the v_2 given at construction. The task is passed to AppContext.post, which does
 * the follow-up work.
 */
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.applovin.impl.mediation.v_2;

import app.core2.AppContext;

public final class ConsumeListener implements ConsumeResponseListener {
    public final v_2 listener;
    public final Purchase purchase;

    public ConsumeListener(v_2 v2, Purchase purchase) {
        this.listener = v2;
        this.purchase = purchase;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String str) {
        AppContext.post(new ConsumeFinishedTask(this.listener, this.purchase, billingResult));
    }
}
