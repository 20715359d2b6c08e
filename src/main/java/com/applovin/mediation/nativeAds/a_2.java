package com.applovin.mediation.nativeAds;

import android.view.View;

import fancy.lib.widget.activity.WidgetFunctionActivity;
import fancy.lib.widget.provider.EstimatedBatteryWidgetProvider;

/**
 * Click listener shared by several screens; its kind picks the action on the captured target.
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
            case 3: {
                WidgetFunctionActivity activity = (WidgetFunctionActivity) target;
                activity.addWidgetOrShowGuide(() -> activity.pinWidget(EstimatedBatteryWidgetProvider.class, "EstimatedBattery"));
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
