/*
 * Shows a guide screen that tells the user how to turn on a permission for this app. It fades in
 * on entry and closes with no animation, and back presses are swallowed while it is shown.
 */
package fancy.lib.telsara.ui.activity;

import android.os.Bundle;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.telsara.ui.view.PermissionEnableGuideView;

import fancybattery.clean.security.phonemaster.R;

import presenter.Presenter;

public class PermissionEnableGuideActivity extends AppBaseActivity<Presenter> {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.guide_dialog_fade_in, 0);
        setContentView(R.layout.activity_permission_enable_guide);
        PermissionEnableGuideView view = (PermissionEnableGuideView) findViewById(R.id.v_guide_enable_permission);
        // The tutorial text gets the app's display name as its one format argument.
        view.setText(getString(R.string.desc_tutorial_open, new Object[]{getString(R.string.app_name)}));
        view.setOnPrimaryButtonClicked(new com.applovin.mediation.nativeAds.adPlacer.b_2(this, 3));
        getOnBackPressedDispatcher().addCallback(this, new PermissionEnableGuideBackCallback(true));
    }

    @Override
    public final void finish() {
        super.finish();
        // Zero for both animations makes the close instant, so only the entry fades.
        overridePendingTransition(0, 0);
    }
}
