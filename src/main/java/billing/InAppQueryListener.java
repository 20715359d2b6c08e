/*
 * First stage of a two-step purchase query. When the earlier query on the given billing client
 * succeeds, it issues a second query for "inapp" purchases. It passes the first result and its
 * purchase list on to UnacknowledgedPurchasesListener, which combines both lists. A failed first
 * query stops the chain and posts a ScanCompleteRunnable for the inventory callback instead.
 */
package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import antivirus.ScanCompleteRunnable;
import app.core2.AppContext;
import app.core2.Logger;

import java.util.List;

public final class InAppQueryListener implements PurchasesResponseListener {
    public final BillingClientWrapper manager;
    public final BillingClientWrapper.InventoryCallback callback;
    public final BillingClient billingClient;

    public InAppQueryListener(BillingClientWrapper manager, BillingClientWrapper.InventoryCallback callback,
                              BillingClient billingClient) {
        this.manager = manager;
        this.callback = callback;
        this.billingClient = billingClient;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult2, List list) {
        BillingClientWrapper manager = this.manager;
        Logger logger = BillingClientWrapper.LOG;
        BillingClientWrapper.InventoryCallback callback = this.callback;
        // Any code other than 0 ends here, and the inventory callback receives no purchase data
        // from either query.
        if (billingResult2.getResponseCode() != 0) {
            logger.debug("response not ok, is: " + billingResult2.getResponseCode() + ", " + billingResult2.getDebugMessage());
            AppContext.post(new ScanCompleteRunnable(callback, 3));
            return;
        }
        logger.debug("query inapp skus");
        // The same billing client that served the first query runs the second one, and the first
        // result travels along with it.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                new UnacknowledgedPurchasesListener(manager, billingResult2, callback, list));
    }
}
