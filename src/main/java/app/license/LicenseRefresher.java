/*
 * Refreshes a product group's license state. It checks preconditions, retries a saved unverified
 * purchase, queries the local billing inventory, and then runs LicenseCheckTask on a thread pool.
 * The static handlers it shares with LicenseCheckTask pick the best record with
 * LicenseManager.selectActivePurchase, save it, and report a LicenseChangeType. Every result and
 * error reaches the LicenseCallback through AppContext.post, so callbacks never run on the
 * querying thread. Server verification of single purchases goes through queryPurchaseData, which
 * swallows some refusal codes and rethrows the rest.
 */
package app.license;

import app.api.ApiException;
import app.core2.AppContext;
import app.core2.BaseApplication;
import app.core2.Logger;
import app.core2.PrefsStore;
import app.core2.TaskExecutor;
import app.core2.ThreadPools;
import app.logging.LogHelper;
import app.purchase.LicenseConfigStore;
import app.purchase.PurchaseController;
import app.servicestarter.AppUtils;

import billing.BillingClientWrapper;

import com.android.billingclient.api.Purchase;
import com.facebook.appevents.a0_2;

import io.LicenseCallback;

import mo.InventoryError;
import mo.InventoryResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.StringUtils;

public final class LicenseRefresher {
  public static final Logger log = new Logger("LicenseRefresher");
  /**
   * Taken once at construction; refreshLicense uses it for the network check, and LicenseCheckTask
   * uses it for the upgrade flag.
   */
  public final BaseApplication context = AppContext.application;

  /**
   * A null callback means nothing is posted at all, and the error is silently dropped.
   */
  public static void notifyLicenseError(int errorCode, LicenseCallback callback, String skuGroup) {
    if (callback != null) {
      Runnable task = new ErrorCallbackTask(errorCode, callback, skuGroup);
      AppContext.post(task);
    }
  }

  /**
   * PausedSkuTask reads the stored purchase when it runs, so the paused sku id reflects the state
   * at delivery time.
   */
  public static void notifyLicenseResult(LicenseCallback callback, String skuGroup, LicenseChangeType changeType) {
    if (callback != null) {
      Runnable task = new PausedSkuTask(callback, skuGroup, changeType);
      AppContext.post(task);
    }
  }

  /**
   * Returns false only when the purchase lists no products; any purchase with at least one product
   * passes.
   */
  public static boolean isValidPurchase(Purchase purchase) {
    List<String> products = purchase.getProducts();
    if (products.isEmpty()) {
      return false;
    }
    String mainProduct = products.get(0);
    if (TaskExecutor.isEnabled()) {
      TaskExecutor.instance.getClass();
    }
    return true;
  }

  /**
   * Only LicenseRecord entries may be in the list. A match needs an active record whose sku group
   * equals the given one ignoring case; null or empty lists give false.
   */
  public static boolean containsActiveSku(String skuGroup, ArrayList purchaseList) {
    if (purchaseList == null || purchaseList.isEmpty()) {
      return false;
    }
    for (Object purchaseObj : purchaseList) {
      LicenseRecord purchase = (LicenseRecord) purchaseObj;
      if (purchase.isActive() && skuGroup.equalsIgnoreCase(purchase.getSkuGroup())) {
        return true;
      }
    }
    return false;
  }

  public static void handleDowngrade(String skuGroup, List purchaseList, LicenseCallback callback) {
    log.info("onDowngrade, skuGroup: " + skuGroup);
    
    // The records are read back after the save, so the comparison below sees whatever savePurchase
    // stored for this group.
    LicenseRecord activePurchase = LicenseManager.selectActivePurchase(purchaseList);
    LicenseManager.getInstance().savePurchase(skuGroup, activePurchase);
    
    LicenseRecord previousPurchase = LicenseManager.getInstance().loadPreviousPurchase(skuGroup);
    LicenseRecord currentPurchase = LicenseManager.getInstance().loadPurchase(skuGroup);
    
    LicenseChangeType changeType = LicenseChangeType.NO_CHANGE;
    
    // The change type is decided from the previous and current stored records. If both are active,
    // any difference gives DATA_CHANGE and equal ones give NO_CHANGE. If only the previous was
    // active, the reason is chosen in order: paused, getType() of 2, then expiry time.
    if (previousPurchase != null && previousPurchase.isActive()) {
      if (currentPurchase != null && currentPurchase.isActive()) {
        if (!previousPurchase.equals(currentPurchase)) {
          changeType = LicenseChangeType.DATA_CHANGE;
        }
      } else if (currentPurchase != null && currentPurchase.isActive()) {
        throw new IllegalArgumentException("current purchase is active. Not downgrade");
      } else if (currentPurchase != null && currentPurchase.data.optBoolean("is_paused")) {
        changeType = LicenseChangeType.DOWNGRADE_SUBS_PAUSED;
      } else if (previousPurchase.getType() == 2) {
        changeType = LicenseChangeType.DOWNGRADE_LIFE_TIME_TO_FREE;
      } else {
        // expires_timestamp is taken as seconds. For example, 1,700,000,000 becomes
        // 1,700,000,000,000 ms, and any current time after that gives DOWNGRADE_SUBS_EXPIRED. A
        // missing key reads as 0, so it also counts as expired.
        long expiresTimestamp = previousPurchase.data.optLong("expires_timestamp") * 1000;
        long timeDiff = System.currentTimeMillis() - expiresTimestamp;
        changeType = (timeDiff > 0) ? LicenseChangeType.DOWNGRADE_SUBS_EXPIRED : LicenseChangeType.DOWNGRADE_OTHER_REASON;
      }
    } else if (currentPurchase != null && currentPurchase.isActive()) {
      changeType = LicenseChangeType.UPGRADE;
    } else if (!Objects.equals(previousPurchase, currentPurchase)) {
      changeType = LicenseChangeType.DATA_CHANGE;
    }
    
    // The paused sku id is computed here on the calling thread, not at delivery as PausedSkuTask
    // does.
    LicenseRecord latestPurchase = LicenseManager.getInstance().loadPurchase(skuGroup);
    String pausedSkuId = null;
    if (latestPurchase != null) {
      JSONObject purchaseData = latestPurchase.data;
      if (purchaseData.optBoolean("is_paused")) {
        pausedSkuId = purchaseData.optString("sku_id");
      }
    }
    
    LicenseChangeType resultType = changeType;
    String resultSkuId = pausedSkuId;
    Runnable task = () -> callback.onResult(skuGroup, resultType, resultSkuId);
    AppContext.post(task);
  }

  public static void handleNotDowngrade(String skuGroup, List purchaseList, LicenseCallback callback) {
    log.info("onNotDowngrade, skuGroup: " + skuGroup);
    
    LicenseRecord activePurchase = LicenseManager.selectActivePurchase(purchaseList);
    // savePurchase's return value decides between DATA_CHANGE and NO_CHANGE; handleNotUpgrade
    // below follows the same rule.
    boolean dataChanged = LicenseManager.getInstance().savePurchase(skuGroup, activePurchase);
    
    if (dataChanged) {
      notifyLicenseResult(callback, skuGroup, LicenseChangeType.DATA_CHANGE);
    } else {
      notifyLicenseResult(callback, skuGroup, LicenseChangeType.NO_CHANGE);
    }
  }

  public static void handleNotUpgrade(String skuGroup, ArrayList purchaseList, LicenseCallback callback) {
    log.info("onNotUpgrade, skuGroup: " + skuGroup);
    
    LicenseRecord activePurchase = LicenseManager.selectActivePurchase(purchaseList);
    boolean dataChanged = LicenseManager.getInstance().savePurchase(skuGroup, activePurchase);
    
    if (dataChanged) {
      notifyLicenseResult(callback, skuGroup, LicenseChangeType.DATA_CHANGE);
    } else {
      notifyLicenseResult(callback, skuGroup, LicenseChangeType.NO_CHANGE);
    }
  }

  /**
   * Always reports UPGRADE, whatever savePurchase returns.
   */
  public static void handleUpgrade(String skuGroup, List purchaseList, LicenseCallback callback) {
    log.info("onUpgrade, skuGroup: " + skuGroup);
    
    LicenseRecord activePurchase = LicenseManager.selectActivePurchase(purchaseList);
    LicenseManager.getInstance().savePurchase(skuGroup, activePurchase);
    
    notifyLicenseResult(callback, skuGroup, LicenseChangeType.UPGRADE);
  }

  /**
   * Returns the server-verified record for one local purchase. It returns null when the purchase
   * has no products or when verification fails with 400907, 400906 or 422001; any other
   * ApiException propagates to the caller.
   */
  public static LicenseRecord queryPurchaseData(PurchaseWrapper purchaseWrapper, LicenseParams params) throws ApiException {
    Purchase purchase = purchaseWrapper.purchase;
    if (!isValidPurchase(purchase)) {
      return null;
    }
    List<String> products = purchase.getProducts();
    if (products.isEmpty()) {
      return null;
    }
    
    log.info("purchase json: " + purchase.getOriginalJson());
    
    VerifyRequest request = new VerifyRequest();
    request.purchaseToken = purchase.getPurchaseToken();
    request.orderId = purchase.getOrderId();
    // Only the first product id is sent for verification.
    request.skuId = products.get(0);
    request.userToken = params.userToken;
    request.licenseType = purchaseWrapper.licenseType;
    request.packageName = params.packageName;
    
    try {
      PurchaseController controller = PurchaseController.getInstance();
      return controller.purchaseApi.verifyPurchase(request);
    } catch (ApiException e) {
      int errorCode = e.errorCode;
      if (errorCode == 400907 || errorCode == 400906 || errorCode == 422001) {
        log.error(null, e);
        return null;
      }
      throw e;
    }
  }

  /**
   * Verifies each local purchase with the server and keeps only records for this group. It then
   * picks one and routes to the matching handler. isDowngrade tells it the group is active now,
   * which LicenseCheckTask decides. An ApiException from any verification aborts the loop and
   * reaches the caller.
   */
  public static void handlePurchases(ArrayList purchaseWrappers, LicenseParams params, boolean isDowngrade, LicenseCallback callback) throws ApiException {
    ArrayList purchaseRecords = new ArrayList();
    
    for (Object wrapper : purchaseWrappers) {
      PurchaseWrapper purchaseWrapper = (PurchaseWrapper) wrapper;
      LicenseRecord purchase = queryPurchaseData(purchaseWrapper, params);
      if (purchase != null && purchase.getSkuGroup().equalsIgnoreCase(params.skuGroup)) {
        purchaseRecords.add(purchase);
      }
    }
    
    LicenseRecord activePurchase = null;
    if (!purchaseRecords.isEmpty()) {
      // With no matching records, activePurchase stays null; on the downgrade side that sends a
      // null list to handleDowngrade.
      activePurchase = LicenseManager.getInstance().selectActivePurchase(purchaseRecords);
    }
    
    if (isDowngrade) {
      if (activePurchase != null && activePurchase.isActive()) {
        handleNotDowngrade(params.skuGroup, Collections.singletonList(activePurchase), callback);
      } else {
        List notDowngradeList = (activePurchase != null) ? Collections.singletonList(activePurchase) : null;
        handleDowngrade(params.skuGroup, notDowngradeList, callback);
      }
    } else if (activePurchase != null && activePurchase.isActive()) {
      handleUpgrade(params.skuGroup, Collections.singletonList(activePurchase), callback);
    } else {
      // The full list of matching records is passed, not just the chosen one, because
      // handleNotUpgrade does its own selection.
      handleNotUpgrade(params.skuGroup, purchaseRecords, callback);
    }
  }

  /**
   * Checks preconditions in a fixed order, each ending the call early: no network gives error 3, a
   * recent refresh gives NO_CHANGE, and a login without a user token gives error 6. After that it
   * retries any saved unverified purchase before checking inventory.
   */
  public final void refreshLicense(LicenseParams params, LicenseCallback callback) {
    log.info("==> refreshLicense, skuGroup: " + params.skuGroup + ", param: " + params);
    
    if (!AppUtils.isNetworkAvailable(this.context)) {
      LogHelper.appendAndLog(new StringBuilder("No network, skuGroup: "), params.skuGroup, log);
      notifyLicenseError(3, callback, params.skuGroup);
      return;
    }
    
    if (!params.forceRefresh) {
      String skuGroup = params.skuGroup;
      String configKey = StringUtils.concat("last_refresh_license_time_", skuGroup);
      
      BaseApplication context = AppContext.application;
      PrefsStore config = LicenseConfigStore.CONFIG;
      long lastRefreshTime = config.getLong(context, configKey, 0L);
      
      long currentTime = System.currentTimeMillis();
      // Example: a last refresh 3,600,000 ms ago falls inside the 86,400,000 ms window and returns
      // NO_CHANGE. A stored value of 0 (never refreshed) or a time in the future gives a
      // difference outside the window, so the refresh goes ahead.
      long timeDiff = currentTime - lastRefreshTime;
      
      // Refreshed less than a day ago, report no change
      if (timeDiff > 0 && timeDiff <= 86400000L) {
        LogHelper.appendAndLog(new StringBuilder("In delay interval, return no changes, skuGroup: "), params.skuGroup, log);
        notifyLicenseResult(callback, params.skuGroup, LicenseChangeType.NO_CHANGE);
        return;
      }
    }
    
    if (params.source == LicenseSource.LOGIN && params.userToken == null) {
      LogHelper.appendAndLog(new StringBuilder("No user token, skuGroup: "), params.skuGroup, log);
      notifyLicenseError(6, callback, params.skuGroup);
      return;
    }
    
    PurchaseController controller = PurchaseController.getInstance();
    PrefsStore profileLogger = controller.prefs;
    BaseApplication context = controller.application;
    // A purchase that failed verification earlier is stored as JSON under this key; when it is
    // present, it is retried before the inventory check.
    String unverifiedPurchaseData = profileLogger.getString(context, "unverified_purchase_data", null);
    
    VerifyRequest unverifiedRequest = null;
    if (unverifiedPurchaseData != null) {
      try {
        JSONObject json = new JSONObject(unverifiedPurchaseData);
        unverifiedRequest = new VerifyRequest();
        unverifiedRequest.packageName = json.optString("PACKAGE_NAME");
        unverifiedRequest.userToken = json.optString("USER_TOKEN");
        unverifiedRequest.purchaseToken = json.optString("PURCHASE_TOKEN");
        unverifiedRequest.licenseType = a0_2.b(json.optString("LICENSE_TYPE"));
        unverifiedRequest.skuId = json.optString("SKU_ID");
      } catch (JSONException e) {
        // Malformed stored JSON is not skipped; it ends the refresh with an unchecked exception.
        RuntimeException runtimeException = new RuntimeException(e);
        throw runtimeException;
      }
    }
    
    if (unverifiedRequest != null) {
      PurchaseController.getInstance().verifyPurchaseAsync(unverifiedRequest, new PurchaseController.PurchaseCallback() {
        @Override
        public final void onError(ApiException throwable) {
          int errorCode = throwable.errorCode;
          // Only error 422001 discards the saved purchase; any other error keeps it for the next
          // refresh. Both outcomes still continue to checkInventory.
          if (errorCode == 422001) {
            PurchaseController controller = PurchaseController.getInstance();
            controller.saveUnverifiedPurchase(null);
          }
          LicenseRefresher.this.checkInventory(params, callback);
        }

        @Override
        public final void onSuccess(LicenseRecord record) {
          LicenseManager licenseManager = LicenseManager.getInstance();
          String skuGroup = record.getSkuGroup();
          licenseManager.savePurchase(skuGroup, record);
          PurchaseController controller = PurchaseController.getInstance();
          controller.saveUnverifiedPurchase(null);
          LicenseRefresher.this.checkInventory(params, callback);
        }
      });
    } else {
      checkInventory(params, callback);
    }
  }

  public final void checkInventory(LicenseParams params, LicenseCallback callback) {
    // An inactive group is left alone unless freeToPro is set, so no billing query is made and
    // NO_CHANGE is reported.
    if (!params.freeToPro && !LicenseManager.getInstance().isProductActive(params.skuGroup)) {
      LogHelper.appendAndLog(new StringBuilder("Don't handle free to pro, pass, skuGroup: "), params.skuGroup, log);
      notifyLicenseResult(callback, params.skuGroup, LicenseChangeType.NO_CHANGE);
      return;
    }
    
    BillingClientWrapper billingClient = BillingClientWrapper.getInstance();
    BillingClientWrapper.InventoryListener listener = new BillingClientWrapper.InventoryListener() {
      @Override
      public void onError(InventoryError error) {
        LicenseRefresher.log.info("Failed to get user inventory, error: " + error);
        String skuGroup = params.skuGroup;
        // Service or billing unavailability maps to error 1, and any other inventory failure to 2.
        int errorCode = (error == InventoryError.SERVICE_UNAVAILABLE || error == InventoryError.BILLING_UNAVAILABLE) ? 1 : 2;
        LicenseRefresher.notifyLicenseError(errorCode, callback, skuGroup);
      }

      @Override
      public void onSuccess(InventoryResult result) {
        ArrayList purchases = BillingClientWrapper.getPurchases(result);
        Logger logger = LicenseRefresher.log;
        logger.info("onQueryInventoryFinished, purchase size: " + purchases.size() + ", skuGroup: " + params.skuGroup);
        
        for (Object purchaseObj : purchases) {
          PurchaseWrapper wrapper = (PurchaseWrapper) purchaseObj;
          if (!wrapper.purchase.getProducts().isEmpty()) {
            LogHelper.appendAndLog(new StringBuilder("sdk id: "), wrapper.purchase.getProducts().get(0), LicenseRefresher.log);
          }
        }
        
        // The comparison with the server is done on the normal-priority pool, because
        // LicenseCheckTask makes blocking PurchaseController queries.
        LicenseCheckTask checkTask = new LicenseCheckTask(LicenseRefresher.this, params, purchases, callback);
        ThreadPools.normalPriorityPool.execute(checkTask);
      }
    };
    billingClient.queryInventory(listener);
  }
}
