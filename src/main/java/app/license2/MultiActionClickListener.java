/*
 * Click listener whose type picks both the class the untyped target is cast to and the action: 0
 * finishes a LicenseDebugActivity, 1 opens BatteryInfoMainActivity from a HomeFragment and logs a
 * click event, and any other value finishes a ScanJunkActivity.
 */
package app.license2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import analytics.Analytics;

import com.welvelix.license.ui.activity.LicenseDebugActivity;

import fancy.lib.batteryinfo.ui.activity.BatteryInfoMainActivity;
import fancy.lib.mireria.ui.activity.ScanJunkActivity;

import app.home.HomeFragment;

import java.util.HashMap;

public final class MultiActionClickListener implements View.OnClickListener {

    // Selects the kind of target and the action taken on click
    public final int type;
    /**
     * A target of the wrong class for the type throws ClassCastException on click.
     */
    public final Object target;

    public MultiActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                ((LicenseDebugActivity) target).finish();
                break;
            case 1:
                HomeFragment fragment = (HomeFragment) target;
                Context context = fragment.getContext();
                fragment.startActivity(new Intent(context, BatteryInfoMainActivity.class));
                // The event carries one parameter, part set to battery, under the name
                // CLK_HomePage_PrimaryButton.
                HashMap<String, Object> params = new HashMap<>();
                params.put("part", "battery");
                Analytics.getInstance().logEvent("CLK_HomePage_PrimaryButton", params);
                break;
            default:
                ((ScanJunkActivity) target).finish();
        }
    }
}
