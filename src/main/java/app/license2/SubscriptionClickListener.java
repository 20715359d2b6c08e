/*
 * Dialog click listener that opens the Play Store subscriptions page for one SKU of this app, then
 * dismisses the dialog.
 */
package app.license2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;

public final class SubscriptionClickListener implements DialogInterface.OnClickListener {

    public final BaseLicenseUpgradeActivity activity;
    public final String sku;

    public SubscriptionClickListener(BaseLicenseUpgradeActivity activity, String sku) {
        this.activity = activity;
        this.sku = sku;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseLicenseUpgradeActivity activity = this.activity;
        String packageName = activity.getPackageName();
        Intent launchIntent = new Intent(Intent.ACTION_VIEW);

        // The SKU and the app's own package name are concatenated into the query as given.
        String uri = "https://play.google.com/store/account/subscriptions" +
                     "?sku=" +
                     sku +
                     "&package=" +
                     packageName;

        launchIntent.setData(Uri.parse(uri));
        // Launches through the activity's resultLauncher, which must already be set when the
        // button is clicked.
        activity.resultLauncher.launch(launchIntent);
        dialog.dismiss();
    }
}
