package com.applovin.mediation.nativeAds;

import android.view.View;

import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;
import fancy.lib.main.ui.activity.SuggestRemoveAdsActivity;
import fancy.lib.widget.activity.WidgetFunctionActivity;
import fancy.lib.widget.provider.EstimatedBatteryWidgetProvider;

/**
 * Click listener shared by several screens; its kind picks the action on the captured target.
 * Kind 2: the remove-ads suggestion's try button buys its offer; with no offer loaded it opens the
 * upgrade screen instead and closes, as the other sale screens do.
 * Kind 3: widget screen, "add estimated battery widget": pins the widget, or shows the manual guide
 * where pinning is not supported.
 */
public final class a_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                SuggestRemoveAdsActivity activity = (SuggestRemoveAdsActivity) target;
                // No offer loaded: the upgrade screen takes over.
                if (activity.currentProduct == null) {
                    AppLicenseUpgradeActivity.start(activity, "SuggestRemoveAds");
                    // Closed so that back does not return to this suggestion.
                    activity.finish();
                    return;
                }
                // currentProduct is non-null here.
                activity.presenter.getPresenter().purchase(activity.currentProduct);
                break;
            }
            case 3: {
                WidgetFunctionActivity activity = (WidgetFunctionActivity) target;
                // The pin lambda is only handed over; addWidgetOrShowGuide decides whether it runs
                // or the guide shows.
                activity.addWidgetOrShowGuide(() -> activity.pinWidget(EstimatedBatteryWidgetProvider.class, "EstimatedBattery"));
                break;
            }
            default:
                // Only kinds 2 and 3 exist.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
