/*
 * Runnable posted by LicenseRefresher.notifyLicenseResult that reports a change type to the
 * callback. It loads the group's stored purchase when it runs, so a paused subscription's sku_id
 * is sent along.
 */
package app.license;


import io.LicenseCallback;

import org.json.JSONObject;

public final class PausedSkuTask implements Runnable {
  public final LicenseCallback callback;
  public final String skuGroup;
  public final LicenseChangeType changeType;

  public PausedSkuTask(LicenseCallback callback, String group, LicenseChangeType type) {
    this.callback = callback;
    this.skuGroup = group;
    this.changeType = type;
  }

  @Override
  public final void run() {
    LicenseManager licenseManager = LicenseManager.getInstance();
    String skuGroup = this.skuGroup;
    LicenseRecord purchase = licenseManager.loadPurchase(skuGroup);
    
    // Stays null unless a stored record exists and its is_paused flag is true.
    String pausedSkuId = null;
    if (purchase != null) {
      JSONObject purchaseData = purchase.data;
      if (purchaseData.optBoolean("is_paused")) {
        pausedSkuId = purchaseData.optString("sku_id");
      }
    }
    this.callback.onResult(this.skuGroup, this.changeType, pausedSkuId);
  }
}
