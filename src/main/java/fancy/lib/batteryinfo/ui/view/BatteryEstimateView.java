/*
 * Inflates an estimate card with hour and minute texts, a details line and a charge-details block,
 * and switches the card between charging and not-charging states in updateChargingState. This
 * class writes only the details text, the power source text and the block's visibility; the other
 * views are public fields for other code to fill.
 */
package fancy.lib.batteryinfo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core2.Logger;

import fancybattery.clean.security.phonemaster.R;

public class BatteryEstimateView extends LinearLayout {
    public final TextView hourText;
    public final TextView minuteText;
    public final TextView detailsText;
    public final View chargeDetailsLayout;
    public final TextView chargingSpeedText;
    public final TextView powerSourceText;
    public final TextView chargingTypeText;
    public final TextView chargingFaultText;

    static {
        String tag = Logger.defaultTag;
    }

    public BatteryEstimateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_battery_estimate, this);
        this.hourText = (TextView) inflate.findViewById(R.id.tv_time_hour);
        this.minuteText = (TextView) inflate.findViewById(R.id.tv_time_minute);
        this.detailsText = (TextView) inflate.findViewById(R.id.tv_details);
        this.chargeDetailsLayout = inflate.findViewById(R.id.ll_charge_details);
        this.chargingSpeedText = (TextView) inflate.findViewById(R.id.tv_charging_speed);
        this.powerSourceText = (TextView) inflate.findViewById(R.id.tv_power_source);
        this.chargingTypeText = (TextView) inflate.findViewById(R.id.tv_charging_type);
        this.chargingFaultText = (TextView) inflate.findViewById(R.id.tv_charging_fault);
    }

    /**
     * Takes the power source label and the charging flag. Charging shows the block (visibility 0
     * is VISIBLE) and sets the source label. Not charging hides the block with GONE (8), which
     * also frees its layout space, and leaves the old source text in place.
     */
    public final void updateChargingState(String str, boolean z) {
        String string;
        if (z) {
            string = getResources().getString(R.string.keep_text_tip_charging);
            if (this.chargeDetailsLayout.getVisibility() != 0) {
                this.chargeDetailsLayout.setVisibility(0);
            }
            this.powerSourceText.setText(str);
        } else {
            string = getResources().getString(R.string.text_tip_not_charging);
            if (this.chargeDetailsLayout.getVisibility() != 8) {
                this.chargeDetailsLayout.setVisibility(8);
            }
        }
        this.detailsText.setText(string);
    }
}
