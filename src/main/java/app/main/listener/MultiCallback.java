package app.main.listener;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import app.view.contract.AppListView;

import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;

/**
 * Title click of the upgrade screen: re-enables its option list. (The merged class also served
 * BidMachine and media3 internals, which stay out of the build.)
 */
public final class MultiCallback implements TitleBar.TitleClickListener {
    public final Object target;

    /** target is the AppLicenseUpgradeActivity. */
    public MultiCallback(Object outerRef) {
        this.target = outerRef;
    }

    @Override
    public void onTitleBarClick(View titleBar) {
        AppLicenseUpgradeActivity activity = (AppLicenseUpgradeActivity) target;
        ((AppListView) activity.presenter.getView()).setListEnabled(true);
    }

}
