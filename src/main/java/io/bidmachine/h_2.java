package io.bidmachine;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvelix.common.ui.torvetor.ThinkToggleListItem;

import ads3.AdMediationManager;
import ads3.AdsProvider;
import app.consent.ConsentHelper;
import fancy.lib.ads.AdsDebugActivity;

/**
 * The app's merged lambda (not BidMachine code): the ads debug screen's switches, each stored in
 * the "ad_config" preferences under the key of its row id.
 */
public final class h_2 implements ThinkToggleListItem.ToggleItemListener {
    public final AdsDebugActivity activity;

    public h_2(AdsDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onToggled(int id, boolean isOn) {
        String key;
        // Row ids map to preference keys; an unknown id stores nothing and returns.
        switch (id) {
            case 1:
                key = "is_ads_disabled";
                break;
            case 2:
                key = "show_ads_for_pro_users";
                break;
            case 3:
                key = "is_test_ads_enabled";
                break;
            case 4:
                key = "is_ignore_ads_interval_enabled";
                break;
            case 5:
                key = "ignore_app_open_back_to_front_interval";
                break;
            case 6:
                key = "toast_ad_info";
                break;
            case 11:
                key = "is_test_ump_enabled";
                break;
            case 21:
                key = "force_native_interstitial";
                break;
            case 22:
                key = "force_native_app_open";
                break;
            default:
                return;
        }
        // Every switch is stored first, so the setting survives restarts even when it is also
        // applied live below.
        SharedPreferences prefs = this.activity.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        if (prefs != null) {
            // apply() updates the in-memory value at once and writes to disk in the background.
            prefs.edit().putBoolean(key, isOn).apply();
        }
        if (id == 3) {
            // Test ads take effect on the running provider at once.
            AdMediationManager manager = AdMediationManager.getInstance();
            manager.testAdsEnabled = isOn;
            AdsProvider provider = manager.adsProvider;
            // With no provider yet, only the stored flag and the manager field change.
            if (provider != null) {
                provider.setTestMode(isOn);
            }
        } else if (id == 11) {
            // A static flag, so consent debug mode changes for the whole process at once.
            ConsentHelper.debugEnabled = isOn;
        }
    }
}
