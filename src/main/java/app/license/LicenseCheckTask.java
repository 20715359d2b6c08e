/*
 * Works out how a product group's license changed by comparing local billing purchases with server
 * queries made through PurchaseController, then hands the outcome to a LicenseRefresher handler or
 * error notifier. LicenseRefresher.checkInventory builds it from the inventory result and runs it
 * on a thread pool, which keeps these blocking queries off the billing callback. Login-sourced
 * checks query by user token. Otherwise the path depends on whether the group is active now: an
 * inactive group is checked for an upgrade and an active one for a downgrade. Each path ends in
 * one handler or error call, and the run then stores the refresh time that refreshLicense reads to
 * throttle later checks.
 */
package app.license;

import app.api.ApiException;
import app.core2.AppContext;
import app.core2.BaseApplication;
import app.core2.PrefsStore;
import app.purchase.LicenseConfigStore;
import app.purchase.PurchaseController;

import com.applovin.impl.sdk.s1_2;

import io.LicenseCallback;

import java.util.ArrayList;
import java.util.Collections;


import org.json.JSONObject;

import app.callbacks.StringUtils;

public final class LicenseCheckTask implements Runnable {

    public final LicenseRefresher refresher;
    public final LicenseParams licenseParams;
    /**
     * PurchaseWrapper objects from the local billing inventory; may be empty, and each entry is
     * cast on use.
     */
    public final ArrayList purchaseWrappers;
    public final LicenseCallback licenseCallback;

    public LicenseCheckTask(LicenseRefresher refresher, LicenseParams licenseParams, ArrayList purchaseWrappers, LicenseCallback licenseCallback) {
        this.refresher = refresher;
        this.licenseParams = licenseParams;
        this.purchaseWrappers = purchaseWrappers;
        this.licenseCallback = licenseCallback;
    }

    @Override
    public final void run() {
        LicenseRefresher refresher = this.refresher;
        LicenseParams licenseParams = this.licenseParams;
        ArrayList purchaseWrappers = this.purchaseWrappers;
        LicenseCallback licenseCallback = this.licenseCallback;
        // Every outcome leaves this block so the refresh time below is always stored
        checkLicense:
        {
            // A login check asks the server for everything tied to the user token in one query,
            // instead of querying each local purchase token.
            if (licenseParams.source == LicenseSource.LOGIN) {
                InventoryQuery inventoryQuery = new InventoryQuery();
                inventoryQuery.skuGroup = licenseParams.skuGroup;
                inventoryQuery.userToken = licenseParams.userToken;
                inventoryQuery.packageName = licenseParams.packageName;
                inventoryQuery.scene = licenseParams.scene;
                try {
                    ArrayList queriedPurchases = PurchaseController.getInstance().queryPurchases(inventoryQuery);
                    // Four outcomes when the group is active now: the server still has an active
                    // sku (not a downgrade), local purchases need verifying (handlePurchases with
                    // isDowngrade true), or neither (downgrade). When inactive, the same pattern
                    // runs with upgrade and not-upgrade.
                    if (LicenseManager.getInstance().isProductActive(licenseParams.skuGroup)) {
                        if (LicenseRefresher.containsActiveSku(licenseParams.skuGroup, queriedPurchases)) {
                            LicenseRefresher.handleNotDowngrade(licenseParams.skuGroup, queriedPurchases, licenseCallback);
                        } else if (!purchaseWrappers.isEmpty()) {
                            // handlePurchases can throw ApiException itself; the catch below
                            // handles that the same way as a failed query.
                            LicenseRefresher.handlePurchases(purchaseWrappers, licenseParams, true, licenseCallback);
                        } else {
                            LicenseRefresher.handleDowngrade(licenseParams.skuGroup, queriedPurchases, licenseCallback);
                        }
                    } else if (LicenseRefresher.containsActiveSku(licenseParams.skuGroup, queriedPurchases)) {
                        LicenseRefresher.handleUpgrade(licenseParams.skuGroup, queriedPurchases, licenseCallback);
                    } else if (!purchaseWrappers.isEmpty()) {
                        LicenseRefresher.handlePurchases(purchaseWrappers, licenseParams, false, licenseCallback);
                    } else {
                        LicenseRefresher.handleNotUpgrade(licenseParams.skuGroup, queriedPurchases, licenseCallback);
                    }
                } catch (ApiException e) {
                    // Server error codes are translated to callback codes: 1000 becomes 3, 422001
                    // becomes 7, and any other code except 400907 becomes 5.
                    int errorCode = e.errorCode;
                    if (errorCode == 1000) {
                        LicenseRefresher.notifyLicenseError(3, licenseCallback, licenseParams.skuGroup);
                    } else if (errorCode == 422001) {
                        LicenseRefresher.notifyLicenseError(7, licenseCallback, licenseParams.skuGroup);
                    } else if (errorCode == 400907) {
                        // Code 400907 posts a separate task built from the callback, the group and
                        // the exception's contact value, instead of an error code.
                        AppContext.post(new s1_2(licenseCallback, licenseParams.skuGroup, e.getContact(), 1));
                    } else {
                        LicenseRefresher.notifyLicenseError(5, licenseCallback, licenseParams.skuGroup);
                    }
                    // Logged for every code, after the outcome has been posted.
                    LicenseRefresher.log.error((String) null, e);
                }
            } else if (!LicenseManager.getInstance().isProductActive(licenseParams.skuGroup)) {
                LicenseRefresher.log.info("checkUpgrade, skuGroup: " + licenseParams.skuGroup + ", purchase list count: " + purchaseWrappers.size());
                PrefsStore prefsStore = LicenseConfigStore.CONFIG;
                prefsStore.putBoolean(refresher.context, "has_ever_check_upgrade ", true);
                ArrayList collectedPurchases = new ArrayList();
                ApiException lastError = null;
                for (Object obj : purchaseWrappers) {
                    PurchaseWrapper purchaseWrapper = (PurchaseWrapper) obj;
                    // Purchases with no product ids are skipped without any server call.
                    if (!LicenseRefresher.isValidPurchase(purchaseWrapper.purchase)) {
                        continue;
                    }
                    InventoryQuery tokenQuery = new InventoryQuery();
                    tokenQuery.purchaseToken = purchaseWrapper.purchase.getPurchaseToken();
                    tokenQuery.skuGroup = licenseParams.skuGroup;
                    tokenQuery.packageName = licenseParams.packageName;
                    tokenQuery.scene = licenseParams.scene;
                    try {
                        // First asks the server what this purchase token maps to; the result
                        // counts only if an active record for this exact group comes back.
                        ArrayList tokenPurchases = PurchaseController.getInstance().queryPurchases(tokenQuery);
                        if (LicenseRefresher.containsActiveSku(licenseParams.skuGroup, tokenPurchases)) {
                            LicenseRefresher.handleUpgrade(licenseParams.skuGroup, tokenPurchases, licenseCallback);
                            break checkLicense;
                        }
                        // Falls back to verifying the purchase directly; this gives null when
                        // verification is refused with one of the codes queryPurchaseData
                        // swallows.
                        LicenseRecord verifiedPurchase = LicenseRefresher.queryPurchaseData(purchaseWrapper, licenseParams);
                        if (verifiedPurchase != null && verifiedPurchase.isActive()) {
                            LicenseRefresher.handleUpgrade(licenseParams.skuGroup, Collections.singletonList(verifiedPurchase), licenseCallback);
                            break checkLicense;
                        }
                        // Inactive results are kept so handleNotUpgrade can still store the best
                        // record found.
                        if (tokenPurchases != null && !tokenPurchases.isEmpty()) {
                            collectedPurchases.addAll(tokenPurchases);
                        }
                    } catch (ApiException e) {
                        // Only the most recent failure is kept, and the loop goes on to the next
                        // purchase.
                        lastError = e;
                        LicenseRefresher.log.error((String) null, e);
                    }
                }
                LicenseRecord storedPurchase = LicenseManager.getInstance().loadPurchase(licenseParams.skuGroup);
                JSONObject purchaseData = storedPurchase != null ? storedPurchase.data : null;
                // The stored record is read only to see whether it is paused; its sku id serves
                // purely as the trigger for the group query.
                String pausedSkuId = (storedPurchase != null && purchaseData.optBoolean("is_paused")) ? purchaseData.optString("sku_id") : null;
                // A paused stored purchase or a forced check adds a group-wide query that also
                // returns inactive purchases. Otherwise the check relies only on the per-token
                // results.
                if (pausedSkuId != null || licenseParams.forceCheck) {
                    InventoryQuery groupQuery = new InventoryQuery();
                    groupQuery.packageName = licenseParams.packageName;
                    groupQuery.skuGroup = licenseParams.skuGroup;
                    groupQuery.scene = licenseParams.scene;
                    groupQuery.includeInactive = true;
                    try {
                        ArrayList groupPurchases = PurchaseController.getInstance().queryPurchases(groupQuery);
                        if (LicenseRefresher.containsActiveSku(licenseParams.skuGroup, groupPurchases)) {
                            LicenseRefresher.handleUpgrade(licenseParams.skuGroup, groupPurchases, licenseCallback);
                            break checkLicense;
                        }
                        if (groupPurchases != null && !groupPurchases.isEmpty()) {
                            collectedPurchases.addAll(groupPurchases);
                        }
                    } catch (ApiException e) {
                        lastError = e;
                        LicenseRefresher.log.error((String) null, e);
                    }
                }
                // Any failed query turns the outcome into an error, even when other queries
                // returned purchases. Code 1000 maps to 3 and everything else to 5.
                if (lastError != null) {
                    LicenseRefresher.notifyLicenseError(lastError.errorCode == 1000 ? 3 : 5, licenseCallback, licenseParams.skuGroup);
                } else {
                    LicenseRefresher.log.info("Not upgrade");
                    LicenseRefresher.handleNotUpgrade(licenseParams.skuGroup, collectedPurchases, licenseCallback);
                }
            } else {
                // Non-login with the group active: look for proof that it is still active. If none
                // turns up, report a downgrade.
                LicenseRefresher.log.info("checkDowngrade, skuGroup: " + licenseParams.skuGroup + ", purchase list count: " + purchaseWrappers.size());
                ApiException lastError = null;
                ArrayList queriedPurchases = null;
                // Unlike the upgrade path, token results are not collected; an active hit ends the
                // check, and anything else is ignored.
                for (Object obj : purchaseWrappers) {
                    PurchaseWrapper purchaseWrapper = (PurchaseWrapper) obj;
                    if (!LicenseRefresher.isValidPurchase(purchaseWrapper.purchase)) {
                        continue;
                    }
                    InventoryQuery tokenQuery = new InventoryQuery();
                    tokenQuery.purchaseToken = purchaseWrapper.purchase.getPurchaseToken();
                    tokenQuery.skuGroup = licenseParams.skuGroup;
                    tokenQuery.packageName = licenseParams.packageName;
                    tokenQuery.scene = licenseParams.scene;
                    try {
                        queriedPurchases = PurchaseController.getInstance().queryPurchases(tokenQuery);
                        if (LicenseRefresher.containsActiveSku(licenseParams.skuGroup, queriedPurchases)) {
                            LicenseRefresher.handleNotDowngrade(licenseParams.skuGroup, queriedPurchases, licenseCallback);
                            break checkLicense;
                        }
                        LicenseRecord verifiedPurchase = LicenseRefresher.queryPurchaseData(purchaseWrapper, licenseParams);
                        if (verifiedPurchase != null && verifiedPurchase.isActive()) {
                            LicenseRefresher.handleNotDowngrade(licenseParams.skuGroup, Collections.singletonList(verifiedPurchase), licenseCallback);
                            break checkLicense;
                        }
                    } catch (ApiException e) {
                        lastError = e;
                        LicenseRefresher.log.error((String) null, e);
                    }
                }
                // The group-wide query always runs here, including inactive purchases. Its result
                // is what handleDowngrade receives when nothing active was found.
                InventoryQuery groupQuery = new InventoryQuery();
                groupQuery.skuGroup = licenseParams.skuGroup;
                groupQuery.packageName = licenseParams.packageName;
                groupQuery.includeInactive = true;
                groupQuery.scene = licenseParams.scene;
                try {
                    queriedPurchases = PurchaseController.getInstance().queryPurchases(groupQuery);
                    if (LicenseRefresher.containsActiveSku(licenseParams.skuGroup, queriedPurchases)) {
                        LicenseRefresher.handleNotDowngrade(licenseParams.skuGroup, queriedPurchases, licenseCallback);
                        break checkLicense;
                    }
                } catch (ApiException e) {
                    lastError = e;
                    LicenseRefresher.log.error((String) null, e);
                }
                // A failure in any earlier token query also lands here, so one bad token blocks a
                // downgrade even if the group query succeeded.
                if (lastError != null) {
                    LicenseRefresher.notifyLicenseError(lastError.errorCode == 1000 ? 3 : 5, licenseCallback, licenseParams.skuGroup);
                    break checkLicense;
                }
                LicenseRefresher.log.info("onDowngrade, skuGroup: " + licenseParams.skuGroup + ", purchaseData: " + queriedPurchases);
                LicenseRefresher.handleDowngrade(licenseParams.skuGroup, queriedPurchases, licenseCallback);
            }
        }
        // Because errors also leave the labelled block normally, a failed check starts the one-day
        // throttle window in refreshLicense as well, unless the next call sets forceRefresh.
        long currentTimeMillis = System.currentTimeMillis();
        String skuGroup = licenseParams.skuGroup;
        BaseApplication baseApplication = AppContext.application;
        PrefsStore configStore = LicenseConfigStore.CONFIG;
        configStore.putLong(baseApplication, StringUtils.concat("last_refresh_license_time_", skuGroup), currentTimeMillis);
    }
}
