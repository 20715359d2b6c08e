/*
 * Requests Play product details for a list of products when the wrapper reports success. Products
 * whose type is 1 are queried as "subs" and all others as "inapp", which gives at most two
 * queries. These go to BillingClientWrapper.queryProductDetails as one first query plus a list of
 * the remaining ones, along with a shared price list, the offer tokens and the PriceQueryHandler.
 * A failure goes straight to that handler's failure callback.
 */
package billing;

import android.text.TextUtils;

import com.android.billingclient.api.QueryProductDetailsParams;

import app.core2.AppContext;
import mo.InventoryError;
import mo.ProductInfo;
import mo.SubscriptionInfo;

import java.util.ArrayList;
import java.util.HashMap;

public final class SkuLoadCallback implements BillingClientWrapper.DownloadTask {
    public final BillingClientWrapper manager;
    public final ArrayList products;
    public final PriceQueryHandler callback;

    public SkuLoadCallback(BillingClientWrapper manager, ArrayList list, PriceQueryHandler priceQueryHandler) {
        this.manager = manager;
        this.products = list;
        this.callback = priceQueryHandler;
    }

    @Override
    public void onFailure(InventoryError inventoryError) {
        callback.callback.onLoadPricesFailed(inventoryError);
    }

    @Override
    public void onSuccess() {
        // Maps subscription product id to offer token, filled only for non-empty tokens.
        HashMap offerTokens = new HashMap();
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = this.products;
        int size = arrayList3.size();
        for (int i = 0; i < size; i++) {
            ProductInfo productInfo = (ProductInfo) arrayList3.get(i);
            int type = productInfo.getType();
            String skuId = productInfo.productId;
            if (type == 1) {
                String offerToken = ((SubscriptionInfo) productInfo).offerToken;
                arrayList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(skuId)
                        .setProductType("subs").build());
                if (!TextUtils.isEmpty(offerToken)) {
                    offerTokens.put(skuId, offerToken);
                }
            } else {
                arrayList2.add(QueryProductDetailsParams.Product.newBuilder().setProductId(skuId)
                        .setProductType("inapp").build());
            }
        }
        ArrayList arrayList4 = new ArrayList();
        // The subscription query, when present, is placed before the in-app one.
        if (!arrayList.isEmpty()) {
            arrayList4.add(QueryProductDetailsParams.newBuilder().setProductList(arrayList).build());
        }
        if (!arrayList2.isEmpty()) {
            arrayList4.add(QueryProductDetailsParams.newBuilder().setProductList(arrayList2).build());
        }
        ArrayList productPrices = new ArrayList();
        PriceQueryHandler priceQueryHandler = this.callback;
        // An empty product list produces no query and takes this early path.
        if (arrayList4.isEmpty()) {
            AppContext.post(new cm.CallbackRunnable(priceQueryHandler, 4));
            return;
        }
        // For example, two subscriptions and one in-app item give two queries: the subs query is
        // sent now and the remaining list holds the inapp one. The check below always holds, since
        // the empty case returned above.
        ArrayList arrayList6 = new ArrayList(arrayList4);
        if (!arrayList6.isEmpty()) {
            QueryProductDetailsParams param = (QueryProductDetailsParams) arrayList6.get(0);
            arrayList6.remove(0);
            this.manager.queryProductDetails(param, arrayList6, productPrices, offerTokens, priceQueryHandler);
        }
    }
}
