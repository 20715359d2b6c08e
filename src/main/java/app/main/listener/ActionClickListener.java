/*
 * Routes a view click by mode: mode 0 treats target as an AppLicenseUpgradeActivity, logs the
 * purchase click and asks its presenter to show the app list for the selected item. Any other mode
 * treats target as a PremiumMessageView and forwards a close click to its callback when one is
 * set.
 */
package app.main.listener;

import android.view.KeyEvent;
import android.view.View;

import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;
import fancy.lib.main.ui.view.PremiumMessageView;

/**
 * Click listener for the license upgrade purchase button (mode 0) and for the
 * callback of a premium message view (any other mode).
 */
public final class ActionClickListener implements View.OnClickListener { public final KeyEvent.Callback target;
public final int mode;
    
    public ActionClickListener(KeyEvent.Callback owner, int variantIndex) {
        this.mode = variantIndex;
        this.target = owner;
    }

    @Override
    public final void onClick(View s) {
        // Each branch casts target, so a target that does not match the mode given to the
        // constructor fails with ClassCastException on click.
        switch (mode) {
            case 0: {
                AppLicenseUpgradeActivity activity = (AppLicenseUpgradeActivity) target;
                AppLicenseUpgradeActivity.LOG.i("mPurchaseButton");
                activity.presenter.getPresenter().showAppList(activity.selectedItem);
                break;
            }
            default: {
                PremiumMessageView psMesgView = (PremiumMessageView) target;
                if (psMesgView.callback != null) {
                    psMesgView.callback.onCloseClicked();
                }
                break;
            }
        }
    }

}
