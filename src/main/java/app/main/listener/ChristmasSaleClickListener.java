/*
 * Handles the purchase button of the sale screen. With no offer selected it opens the general
 * upgrade screen with source ChristmasSale and closes the sale screen. Otherwise it asks the
 * screen's presenter to buy the selected item.
 */
package app.main.listener;

import android.view.View;

import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;
import fancy.lib.main.ui.activity.ChristmasSaleActivity;

public final class ChristmasSaleClickListener implements View.OnClickListener {
    public final ChristmasSaleActivity activity;

    public ChristmasSaleClickListener(ChristmasSaleActivity christmasSaleActivity) {
        this.activity = christmasSaleActivity;
    }

    @Override
    public final void onClick(View view) {
        ChristmasSaleActivity christmasSaleActivity = this.activity;
        if (christmasSaleActivity.selectedItem == null) {
            AppLicenseUpgradeActivity.start(christmasSaleActivity, "ChristmasSale");
            christmasSaleActivity.finish();
            // The return keeps a null item from reaching purchase.
            return;
        }
        christmasSaleActivity.presenterDelegate.getPresenter().purchase(christmasSaleActivity.selectedItem);
    }
}
