/*
 * Turns a finished consume into a server verification request. It reads the purchase's token,
 * first product id and order id, and fills a VerifyRequest with these, the activity's package name
 * and purchase type 2. It sends the request through PurchaseController with a
 * ConsumeResultListener for that product.
 */
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.applovin.impl.mediation.v_2;
import com.welvelix.license.ui.activity.LicenseDebugActivity;

import app.purchase.PurchaseController;
import app.license.VerifyRequest;
import app.license2.ConsumeResultListener;

public final class ConsumeFinishedTask implements Runnable {
    public final v_2 listener;
    public final Purchase purchase;
    public final BillingResult billingResult;

    public ConsumeFinishedTask(v_2 v2, Purchase purchase, BillingResult billingResult) {
        this.listener = v2;
        this.purchase = purchase;
        this.billingResult = billingResult;
    }

    @Override
    public void run() {
        // The consume outcome is only logged; verification is requested whether or not the consume
        // succeeded.
        boolean success = (billingResult.getResponseCode() == 0);
        LicenseDebugActivity.ActivityHolder holder = (LicenseDebugActivity.ActivityHolder) listener.a;
        BillingClientWrapper.LOG.info("onConsumeFinished result: " + success);
        String purchaseToken = purchase.getPurchaseToken();
        // Only the first product id is used; a purchase with an empty product list would throw
        // here.
        String productId = (String) purchase.getProducts().get(0);
        String orderId = purchase.getOrderId();
        LicenseDebugActivity act = holder.activity;
        VerifyRequest vr = new VerifyRequest();
        vr.packageName = act.getPackageName();
        vr.purchaseType = 2;
        vr.purchaseToken = purchaseToken;
        vr.orderId = orderId;
        vr.productId = productId;
        PurchaseController.getInstance().verifyPurchaseAsync(vr,
                new ConsumeResultListener(act, productId));
    }
}
