package billing;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import app.billing.BillingTaskCallback;
import app.browser.task.BackgroundTask;
import app.core2.AppContext;
import app.core2.Logger;
import app.license.PurchaseFlowListener;
import app.license.PurchaseWrapper;
import mo.InAppInfo;
import mo.InventoryError;
import mo.InventoryResult;
import mo.ProductInfo;
import mo.SkuDetailInfo;
import mo.SubscriptionInfo;

/**
 * The app's Play Billing client: connects once (tasks wait in listeners until the connection is
 * set up or fails, 15 s at most), queries the user's purchases and the products' details, and
 * routes purchase results to the purchase flow that started them.
 */
public final class BillingClientWrapper implements PurchasesUpdatedListener {
    public static final Logger LOG = Logger.create(BillingClientWrapper.class);
    /**
     * The same object as LOG.
     */
    public static final Logger logger = LOG;
    public static volatile BillingClientWrapper instance;

    public enum ConnectionState {
        INITED,
        SETTING_UP,
        SETUP_SUCCEEDED,
        SETUP_FAILED,
        DISPOSED
    }

    /**
     * Waits for the billing connection.
     */
    public interface DownloadTask {
        void onFailure(InventoryError inventoryError);

        void onSuccess();

        default void onError(InventoryError inventoryError) {
            onFailure(inventoryError);
        }
    }

    public interface QueryTask {
        void onError(InventoryError inventoryError);
    }

    /**
     * The result of a purchase query.
     */
    public interface InventoryCallback extends QueryTask {
        void onQueryError(InventoryError inventoryError);

        void onQueryInventoryFinished(InventoryResult inventoryResult);

        @Override
        default void onError(InventoryError inventoryError) {
            onQueryError(inventoryError);
        }
    }

    public interface InventoryListener {
        void onError(InventoryError inventoryError);

        void onSuccess(InventoryResult inventoryResult);
    }

    public interface ErrorCallback {
        void onPurchaseError(int responseCode);
    }

    public interface AcknowledgeCallback {
        void onAcknowledgeFinished(String purchaseToken, boolean success);
    }

    public final Context context;
    public final BillingClient billingClient;
    /**
     * post reads this without a lock, so it is volatile for visibility across threads.
     */
    public volatile ConnectionState connectionState = ConnectionState.INITED;
    /**
     * Copy-on-write, so adding a task while another thread iterates the list is allowed.
     */
    public final CopyOnWriteArrayList<DownloadTask> listeners = new CopyOnWriteArrayList<>();
    public final HashMap<String, SkuDetailInfo> skuDetailsMap = new HashMap<>();
    public final HashMap<String, String> purchaseScenes = new HashMap<>();
    /**
     * Keyed by product id, so at most one flow waits per product.
     */
    public final HashMap<String, PurchaseFlowListener> purchaseListeners = new HashMap<>();

    public BillingClientWrapper(Context context) {
        // The application context keeps this process-wide instance from holding an activity.
        this.context = context.getApplicationContext();
        this.billingClient = BillingClient.newBuilder(this.context).setListener(this).enablePendingPurchases().build();
    }

    /**
     * AppContext.application must be set before the first call.
     */
    public static BillingClientWrapper getInstance() {
        if (instance == null) {
            synchronized (BillingClientWrapper.class) {
                if (instance == null) {
                    instance = new BillingClientWrapper(AppContext.application);
                }
            }
        }
        return instance;
    }

    /**
     * Runs the task once billing is connected, connecting first when needed; on the main thread.
     */
    public final void post(DownloadTask task) {
        // isReady is checked as well, because the client can lose its connection after setup
        // succeeded. Such a task then goes through the reconnect path.
        if (this.connectionState == ConnectionState.SETUP_SUCCEEDED && this.billingClient.isReady()) {
            // Even when billing is ready, the task is posted rather than run inline, so callers
            // always get the answer later on the main thread.
            AppContext.post(task::onSuccess);
            return;
        }
        // The task is queued before the state check, so a task arriving while setup runs is still
        // answered.
        this.listeners.add(task);
        // Only one connection attempt runs at a time. Later tasks just wait in listeners.
        if (this.connectionState == ConnectionState.SETTING_UP) {
            return;
        }
        LOG.debug("Start billing connection");
        // The state is set before startConnection, so a post made from within the setup does not
        // start a second connection.
        this.connectionState = ConnectionState.SETTING_UP;
        // The setup listener and the background task share this: a one-slot array for the setup
        // error and a latch for its answer.
        CountDownLatch latch = new CountDownLatch(1);
        InventoryError[] errors = new InventoryError[1];
        this.billingClient.startConnection(new BillingSetupListener(this, errors, latch));
        new Thread(new BackgroundTask(this, latch, errors, 1)).start();
    }

    /**
     * Queries subscriptions, then one-time purchases; unacknowledged ones are acknowledged.
     */
    public final void queryInventory(InventoryCallback callback) {
        post(new DownloadTask() {
            @Override
            public void onFailure(InventoryError inventoryError) {
                callback.onQueryError(inventoryError);
            }

            @Override
            public void onSuccess() {
                // Subscriptions are queried first. The listener goes on to one-time purchases.
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                        new InAppQueryListener(BillingClientWrapper.this, callback, billingClient));
            }
        });
    }

    public final void queryInventory(InventoryListener listener) {
        queryInventory(new InventoryCallback() {
            @Override
            public void onQueryError(InventoryError inventoryError) {
                listener.onError(inventoryError);
            }

            @Override
            public void onQueryInventoryFinished(InventoryResult inventoryResult) {
                listener.onSuccess(inventoryResult);
            }
        });
    }

    /**
     * Queries one batch of product details; the callback queries the rest, then hands the prices
     * (skuDetailsMap) to the handler.
     */
    public final void queryProductDetails(QueryProductDetailsParams params, ArrayList remaining, ArrayList productDetails,
                                          HashMap offerIds, PriceQueryHandler handler) {
        this.billingClient.queryProductDetailsAsync(params,
                new BillingTaskCallback(this, handler, productDetails, remaining, offerIds));
    }

    /**
     * The purchases of an inventory, subscriptions as license type 1 and one-time ones as 2.
     */
    public static ArrayList<PurchaseWrapper> getPurchases(InventoryResult result) {
        ArrayList<PurchaseWrapper> list = new ArrayList<>();
        // Null lists are skipped, so an empty result gives an empty list, with subscriptions
        // listed first.
        if (result.subsPurchases != null) {
            for (Object item : result.subsPurchases) {
                list.add(new PurchaseWrapper((Purchase) item, 1));
            }
        }
        if (result.inappPurchases != null) {
            for (Object item : result.inappPurchases) {
                list.add(new PurchaseWrapper((Purchase) item, 2));
            }
        }
        return list;
    }

    /**
     * One entry of the product list JSON ("iab_item_type" subs or iap, "product_item_id"); null
     * when it has no id.
     */
    public static ProductInfo parseSkuInfo(JSONObject json) {
        String productId = json.optString("product_item_id", null);
        // Catches both a missing id and an empty one.
        if (TextUtils.isEmpty(productId)) {
            LOG.error("No product_item_id in product item: " + json, null);
            return null;
        }
        // Compared ignoring case. Any other type, a missing one included, becomes a one-time
        // InAppInfo.
        if ("subs".equalsIgnoreCase(json.optString("iab_item_type"))) {
            return new SubscriptionInfo(productId, json, json.optString("subscription_offer_id", null));
        }
        return new InAppInfo(productId, json);
    }

    /**
     * Purchase result of the flow started by PurchaseFlowCallback: reported to the listener of
     * the bought product (or of every waiting flow when Play names none).
     */
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        LOG.debug("onPurchasesUpdated, responseCode: " + responseCode);
        // Response 0 (OK) with no purchases is still reported as an error, with code 6 (ERROR),
        // and every waiting flow is failed.
        if (responseCode != 0 || purchases == null || purchases.isEmpty()) {
            // The waiting flows are copied and the map cleared before any callout, so a listener
            // that starts a new flow is neither failed nor dropped by this loop.
            ArrayList<PurchaseFlowListener> waiting = new ArrayList<>(this.purchaseListeners.values());
            this.purchaseListeners.clear();
            for (PurchaseFlowListener listener : waiting) {
                listener.onPurchaseError(responseCode == 0 ? 6 : responseCode);
            }
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getProducts().isEmpty()) {
                continue;
            }
            // Only the first product of a purchase picks the waiting flow.
            String productId = purchase.getProducts().get(0);
            PurchaseFlowListener listener = this.purchaseListeners.remove(productId);
            // Scene and listener are single use and are removed together.
            String scene = this.purchaseScenes.remove(productId);
            // A purchase with no waiting flow for its product is ignored here.
            if (listener != null) {
                listener.onPurchaseSuccess(purchase, scene);
            }
        }
    }
}
