package com.applovin.impl.sdk.ad;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;

import fancy.lib.common.ui.activity.PerformCleanActivity;

/**
 * Title bar button handler whose kind picks the action on the captured object (an app listener
 * filed under this package name).
 */
public final class e_2 implements TitleBar.ButtonClickListener, PerformCleanActivity.TaskResultCallback {
    public final Object target;
    public final int kind;

    public e_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onButtonClick(View view) {
        // Every kind runs the restore path here, since kind 3 falls into default. The target must
        // be a DemoLicenseUpgradeActivity for clicks but a CleanJunkActivity.AnimationEndListener
        // for onComplete.
        switch (kind) {
            case 3:
            default: {
                // "Restore purchased": a user-started licence refresh, which shows its progress
                // and reports when nothing is found.
                DemoLicenseUpgradeActivity activity = (DemoLicenseUpgradeActivity) target;
                // The argument true is passed as it stands through the inner presenter.
                activity.presenter.getPresenter().setListEnabled(true);
                break;
            }
        }
    }

    /** Kind 6: after the clean result's interstitial, the cleaning screen goes on to its result. */
    @Override
    public final void onComplete() {
        ((fancy.lib.mireria.ui.activity.CleanJunkActivity.AnimationEndListener) target).activity.onInterstitialDismissed();
    }
}
