/*
 * When its DownloadTask succeeds, consumes every purchased in-app item and shows toasts on the
 * activity held in the ActivityHolder. It first queries the inventory. For each purchase in the
 * PURCHASED state, it starts an acknowledgement on a separate thread if the purchase is not yet
 * acknowledged, then asks the billing client to consume it. Each consume result goes through
 * ConsumeListener, which defers to ConsumeFinishedTask. A failure and a query error only show a
 * "Consume error" toast.
 */
package billing;

import android.widget.Toast;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.applovin.impl.mediation.v_2;
import com.welvelix.license.ui.activity.LicenseDebugActivity;

import app.core2.Logger;
import mo.InventoryError;
import mo.InventoryResult;

import java.util.Iterator;
import java.util.List;

public final class ConsumeAllCallback implements BillingClientWrapper.DownloadTask {
    public final BillingClientWrapper manager;
    /**
     * Supplies the activity used as the toast context, and is also wrapped in a new v_2 for each
     * consume result.
     */
    public final LicenseDebugActivity.ActivityHolder activity;

    public ConsumeAllCallback(BillingClientWrapper billingClientWrapper, LicenseDebugActivity.ActivityHolder activityHolder) {
        this.manager = billingClientWrapper;
        this.activity = activityHolder;
    }

    @Override
    public void onFailure(InventoryError inventoryError) {
        // The error value is neither shown nor logged; every failure gives the same long toast.
        Toast.makeText(this.activity.activity.getApplicationContext(), "Consume error",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess() {
        BillingClientWrapper.InventoryCallback inventoryCallback =
                new BillingClientWrapper.InventoryCallback() {
                    @Override
                    public void onQueryError(InventoryError inventoryError) {
                        BillingClientWrapper.LOG.error("consumeAllInappPurchases onQueryError = "
                                + inventoryError, null);
                        Toast.makeText(ConsumeAllCallback.this.activity.activity
                                .getApplicationContext(), "Consume error",
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onQueryInventoryFinished(InventoryResult inventoryResult) {
                        ConsumeAllCallback outer = ConsumeAllCallback.this;
                        LicenseDebugActivity.ActivityHolder holder = outer.activity;
                        BillingClientWrapper manager = outer.manager;
                        Logger logger = BillingClientWrapper.LOG;
                        logger.info("consumeAllInappPurchases onQueryInventoryFinished");
                        List purchases = inventoryResult.inappPurchases;
                        // A null list and an empty list are treated alike: a toast and no consume
                        // calls.
                        if (purchases == null || purchases.isEmpty()) {
                            logger.debug("consumeAllInappPurchases No inapp purchases");
                            Toast.makeText(holder.activity.getApplicationContext(), "No inapp purchase",
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                        List list = purchases;
                        // Index 0 exists because the empty case returned above. Only the first
                        // purchase's order id is logged.
                        Purchase purchase = (Purchase) list.get(0);
                        logger.debug("has inapp purchase, order id" + purchase.getOrderId());
                        Iterator it2 = list.iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            Purchase purchase2 = (Purchase) it2.next();
                            // State 1 is PURCHASED in Play Billing. Pending and unspecified
                            // purchases are skipped and never consumed.
                            if (purchase2.getPurchaseState() != 1) {
                                continue;
                            } else {
                                if (!purchase2.isAcknowledged()) {
                                    String purchaseToken = purchase2.getPurchaseToken();
                                    // The acknowledgement thread is started and not awaited, so it
                                    // runs alongside the consume call below with no ordering
                                    // between them.
                                    new Thread(new app.billing.BillingTask(manager, purchaseToken,
                                            new com.google.android.gms.internal.play_billing.a_2(), 2)).start();
                                }
                                // Repeats the check above, so every purchase reaching this point
                                // is consumed, whether acknowledged or not.
                                if (purchase2.getPurchaseState() == 1) {
                                    v_2 listener = new v_2(holder);
                                    ConsumeListener consumeListener = new ConsumeListener(listener,
                                            purchase2);
                                    ConsumeParams params = ConsumeParams.newBuilder()
                                            .setPurchaseToken(purchase2.getPurchaseToken())
                                            .build();
                                    // The call is asynchronous. Each purchase gets its own
                                    // ConsumeListener carrying that purchase, so results can
                                    // arrive in any order.
                                    manager.billingClient.consumeAsync(params, consumeListener);
                                }
                            }
                        }
                    }
                };
        manager.queryInventory(inventoryCallback);
    }
}
