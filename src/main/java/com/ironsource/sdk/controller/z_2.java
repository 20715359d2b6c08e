package com.ironsource.sdk.controller;

import android.content.Intent;
import android.widget.Toast;

import app.license.LicenseManager;
import app.torvetor.ThinkItemView;

import com.welvelix.license.ui.activity.LicenseDebugActivity;

import fancy.lib.main.ui.activity.ChristmasSaleActivity;
import fancy.lib.main.ui.activity.SuggestOneSaleActivity;
import fancy.lib.main.ui.activity.SuggestRemoveAdsActivity;
import fancy.lib.main.ui.activity.developer.LicenseDeveloperActivity;

/**
 * Row listener of the licence developer screen (an app listener filed under this package name):
 * the row id picks the action.
 */
public final class z_2 implements ThinkItemView.OnItemClickListener {
    public final LicenseDeveloperActivity activity;

    public z_2(LicenseDeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(ThinkItemView itemView, int position, int id) {
        LicenseDeveloperActivity activity = this.activity;
        // The row id, not the position, picks the action; unknown ids do nothing.
        switch (id) {
            case 1:
                // Drops the cached "default" purchase; the licence is then read as not bought.
                activity.licenseManager.savePurchase("default", null);
                Toast.makeText(activity, "Cleared!", Toast.LENGTH_SHORT).show();
                // Only the clear action closes this screen; the other rows open a screen on top of
                // it.
                activity.finish();
                break;
            case 2:
                // Each sale screen is opened from here whatever the licence state, for checking
                // its look.
                SuggestOneSaleActivity.start(activity);
                break;
            case 3:
                ChristmasSaleActivity.start(activity, false);
                break;
            case 4:
                // These two screens are started with a plain intent, with no extras.
                activity.startActivity(new Intent(activity, SuggestRemoveAdsActivity.class));
                break;
            case 5:
                activity.startActivity(new Intent(activity, LicenseDebugActivity.class));
                break;
            default:
                break;
        }
    }
}
