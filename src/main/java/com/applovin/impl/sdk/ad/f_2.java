package com.applovin.impl.sdk.ad;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.home.HomeFragment;
import app.torvetor.ThinkItemView;

import billing.BillingClientWrapper;
import billing.ConsumeAllCallback;

import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;
import com.welvelix.license.ui.activity.LicenseDebugActivity;

import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;

/**
 * Click listener whose kind picks what it does with its target.
 * Kind 5: the home title bar's premium / remove-ads button opens the upgrade screen.
 * Kind 4 (LicenseDebugActivity rows): 3 opens the demo purchase page, 1 consumes all in-app
 * purchases.
 */
public final class f_2 implements View.OnClickListener, ThinkItemView.OnItemClickListener {
    public final Object target;
    public final int kind;

    public f_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(ThinkItemView itemView, int position, int id) {
        // Only kind 4 is an item listener here; a listener built with kind 5 must be set only as a
        // View click listener, or every row click throws.
        switch (kind) {
            case 4: {
                LicenseDebugActivity activity = (LicenseDebugActivity) target;
                // Rows other than 3 and 1 are ignored.
                if (id == 3) {
                    activity.startActivity(new Intent(activity, DemoLicenseUpgradeActivity.class));
                } else if (id == 1) {
                    BillingClientWrapper wrapper = BillingClientWrapper.getInstance();
                    // The consume runs through the wrapper's own post, with the activity handed
                    // over in a holder for the result.
                    wrapper.post(new ConsumeAllCallback(wrapper, new LicenseDebugActivity.ActivityHolder(activity)));
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }

    @Override
    public final void onClick(View view) {
        // Only kind 5 handles plain clicks; any other kind throws.
        switch (kind) {
            case 5: {
                Activity activity = ((HomeFragment) target).getActivity();
                // A detached fragment has no activity, so a late click does nothing.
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
