/*
 * Launches the Play Billing purchase flow for one product once the Google id info is available. It
 * builds the product parameters, adding the offer token when the SkuDetailInfo has an offer. It
 * sets an account id from the advertising id or a hashed device id, and a profile id from the
 * Firebase user id and the purchase scene, then calls launchBillingFlow. If the launch is not OK,
 * the purchase listener gets the response code. If it is OK, the scene and the listener are
 * recorded on the wrapper by product id.
 */
package billing;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import app.license.PurchaseFlowListener;
import app.core2.AccountIdHasher;
import app.core2.Logger;
import app.purchase.GoogleIdHelper;
import mo.SkuDetailInfo;
import app.view.contract.AppManagerView;

import java.util.ArrayList;

public final class PurchaseFlowCallback implements GoogleIdHelper.GoogleIdCallback {
    public final PriceLoadCallback manager;
    public final PendingCallback listener;
    public final PurchaseFlowListener holder;
    public final Activity activity;
    public final SkuDetailInfo productInfo;
    public final String scene;

    public PurchaseFlowCallback(PriceLoadCallback priceLoadCallback, PendingCallback pendingCallback,
                                PurchaseFlowListener purchaseFlowListener, Activity activity,
                                SkuDetailInfo skuDetailInfo, String scene) {
        this.manager = priceLoadCallback;
        this.listener = pendingCallback;
        this.holder = purchaseFlowListener;
        this.activity = activity;
        this.productInfo = skuDetailInfo;
        this.scene = scene;
    }

    @Override
    public void onResult(GoogleIdHelper.GoogleIdInfo googleIdInfo) {
        PendingCallback pendingCallback = listener;
        // If the pending callback was already posted, the view is told there is no permission;
        // otherwise its queued handler work is removed. The purchase flow continues in both cases.
        if (pendingCallback.posted) {
            PurchaseFlowListener appManagerView = holder;
            AppManagerView appManagerView2 = (AppManagerView) appManagerView.presenterCallback.presenter.view;
            if (appManagerView2 != null) {
                appManagerView2.showNoPermission();
            }
        } else {
            pendingCallback.handler.removeCallbacksAndMessages(null);
        }
        BillingClientWrapper billingClientWrapper = manager.manager;
        String str = googleIdInfo.firebaseUserId;
        String str2 = googleIdInfo.adId;
        SkuDetailInfo skuDetailInfo = productInfo;
        ProductDetails productDetails = skuDetailInfo.productDetails;
        String productId = productDetails.getProductId();
        Logger logger = BillingClientWrapper.LOG;
        String str3 = scene;
        StringBuilder sb = new StringBuilder();
        sb.append("doPay skuId:" + productId + " , scene: " + str3 + ", skuDetail: ");
        sb.append(skuDetailInfo);
        logger.debug(sb.toString());
        ArrayList arrayList = new ArrayList();
        BillingFlowParams.ProductDetailsParams.Builder productDetails2 =
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails);
        // An offer token is set only when an offer exists; without one, the product parameters
        // carry no token.
        if (skuDetailInfo.offer != null) {
            productDetails2.setOfferToken(skuDetailInfo.offer.offerToken);
        }
        arrayList.add(productDetails2.build());
        BillingFlowParams.Builder productDetailsList =
                BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(arrayList);
        // For example, adId "123" gives "adid-123". A null or empty adId falls back to "dcid-"
        // plus the hashed device id.
        if (str2 != null && !str2.isEmpty()) {
            str2 = "adid-".concat(str2);
        } else {
            str2 = "dcid-" + AccountIdHasher.getHashedDeviceId(billingClientWrapper.context);
        }
        BillingFlowParams.Builder obfuscatedAccountId =
                productDetailsList.setObfuscatedAccountId(str2);
        // A missing Firebase id still yields the prefix "f-" with nothing after it.
        if (str == null) {
            str = "";
        }
        String str4 = "f-".concat(str);
        String concat = p2.StringUtils.concat("s-", str3);
        // Caps the scene part at 29 characters. "s-" plus a 40-character scene is 42 characters
        // long, and only its first 27 scene characters are kept.
        if (concat.length() > 29) {
            concat = concat.substring(0, 29);
        }
        String trackingId = com.explorestack.protobuf.a_2.b(str4, ";", concat);
        logger.debug("gp track id: " + trackingId);
        BillingFlowParams billingFlowParams = obfuscatedAccountId.setObfuscatedProfileId(trackingId)
                .build();
        BillingResult launchBillingFlow = billingClientWrapper.billingClient.launchBillingFlow(activity,
                billingFlowParams);
        logger.debug("Call launchBillingFlow result: " + launchBillingFlow.getResponseCode());
        int responseCode = launchBillingFlow.getResponseCode();
        // On failure nothing is recorded on the wrapper.
        if (responseCode != 0) {
            holder.onPurchaseError(responseCode);
            return;
        }
        // Both maps are keyed by product id, so a second launch for the same product replaces the
        // earlier scene and listener.
        billingClientWrapper.purchaseScenes.put(productId, str3);
        billingClientWrapper.purchaseListeners.put(productId, holder);
    }
}
