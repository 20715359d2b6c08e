package com.applovin.impl.sdk.ad;

import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.license.ui.activity.LicenseDebugActivity;

import app.purchase.LicenseConfigStore;

/**
 * The app's merged lambda (not AppLovin code), made with a target and a kind.
 * Kind 4 (LicenseDebugActivity): its toggle 2 stores whether the licence is checked each time the
 * main screen opens.
 */
public final class g_2 implements ThinkToggleListItem.ToggleItemListener {
    public final Object target;
    public final int kind;

    public g_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onToggled(int id, boolean isOn) {
        // Only kind 4 is handled; other kinds throw.
        switch (kind) {
            case 4: {
                LicenseDebugActivity activity = (LicenseDebugActivity) target;
                // Other toggle ids are ignored.
                if (id == 2) {
                    // The key is used exactly as written, trailing space included; any reader must
                    // use the same string.
                    LicenseConfigStore.CONFIG.setBoolean(activity, "always_check_license_when_enter_main_ui ", isOn);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
