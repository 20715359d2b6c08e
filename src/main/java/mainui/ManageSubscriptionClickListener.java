package mainui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import billing.OfferInfo;

import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;

import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;

/**
 * "Manage subscription" link of the upgrade screen: opens the store's subscriptions page for this
 * app (and the selected plan, when one is selected). Serves the app's and the demo upgrade screen.
 */
public final class ManageSubscriptionClickListener implements View.OnClickListener {
    public final BaseLicenseUpgradeActivity activity;

    public ManageSubscriptionClickListener(BaseLicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String uri = "https://play.google.com/store/account/subscriptions?package=" + activity.getPackageName();
        // Only these two upgrade screens may use this listener; any other activity is cast to the
        // demo screen.
        OfferInfo selected = activity instanceof AppLicenseUpgradeActivity
                ? ((AppLicenseUpgradeActivity) activity).selectedItem : ((DemoLicenseUpgradeActivity) activity).selectedSku;
        // Without a selected plan, the link opens the subscriptions page for the whole package.
        if (selected != null) {
            uri += "&sku=" + selected.skuId;
        }
        // Launched through the activity's result launcher, so the screen gets a result when the
        // user returns.
        activity.resultLauncher.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
