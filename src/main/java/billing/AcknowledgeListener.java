/*
 * Receives the result of a Play Billing acknowledge request for one purchase token and logs it. It
 * then tells the caller's callback whether the request succeeded, passing the token back so the
 * caller can match the reply to its request.
 */
package billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import app.core2.Logger;
import app.ads2.AdmobLogger;

public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final String token;
    public final BillingClientWrapper.AcknowledgeCallback callback;

    public AcknowledgeListener(String str, BillingClientWrapper.AcknowledgeCallback acknowledgeCallback) {
        this.token = str;
        this.callback = acknowledgeCallback;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Logger logger = BillingClientWrapper.LOG;
        if (billingResult.getResponseCode() == 0) {
            AdmobLogger.logConcat("AcknowledgePurchase success, token: ", token, logger);
        } else {
            logger.error("AcknowledgePurchase failed: " + billingResult.getResponseCode() + ", token: " + token, null);
        }
        // Success means response code 0 (OK). Any other code, for example 7, is reported as false
        // after the error log above.
        boolean z = true;
        if (billingResult.getResponseCode() != 0) {
            z = false;
        }
        callback.onAcknowledgeFinished(token, z);
    }
}
