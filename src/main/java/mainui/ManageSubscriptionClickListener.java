package mainui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;

/**
 * "Manage subscription" link of the upgrade screen: opens the store's subscriptions page for this
 * app (and the selected plan, when one is selected).
 */
public final class ManageSubscriptionClickListener implements View.OnClickListener {
    public final AppLicenseUpgradeActivity activity;

    public ManageSubscriptionClickListener(AppLicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String uri = "https://play.google.com/store/account/subscriptions?package=" + activity.getPackageName();
        if (activity.selectedItem != null) {
            uri += "&sku=" + activity.selectedItem.skuId;
        }
        activity.resultLauncher.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
