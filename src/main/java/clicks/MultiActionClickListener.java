package clicks;

import android.view.View;

import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;

import fancy.lib.mireria.ui.activity.PrepareScanJunkActivity;

/**
 * Click handler shared by several screens; kind picks the action. Kind 1: the demo upgrade
 * screen's purchase button buys the selected plan. Kind 2: the junk scan
 * preparation screen's back button closes it.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public MultiActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // Kind 1 needs a DemoLicenseUpgradeActivity target, and the presenter gets the SKU
            // selected at click time.
            case 1: {
                DemoLicenseUpgradeActivity activity = (DemoLicenseUpgradeActivity) target;
                DemoLicenseUpgradeActivity.LOG.i("mPurchaseButton");
                activity.presenter.getPresenter().showAppList(activity.selectedSku);
                break;
            }
            // Every kind other than 1, not only 2, closes the target as a PrepareScanJunkActivity,
            // so the target must be one.
            case 2:
            default:
                ((PrepareScanJunkActivity) target).finish();
                break;
        }
    }
}
