package com.applovin.impl.sdk.ad;

import android.app.Activity;
import android.view.View;

import app.home.HomeFragment;

import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;

/**
 * Click listener whose kind picks what it does with its target.
 * Kind 5: the home title bar's premium / remove-ads button opens the upgrade screen.
 */
public final class f_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public f_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 5: {
                Activity activity = ((HomeFragment) target).getActivity();
                if (activity != null) {
                    AppLicenseUpgradeActivity.start(activity, "HomeTitleBar");
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
