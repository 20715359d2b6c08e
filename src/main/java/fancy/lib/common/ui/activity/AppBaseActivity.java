/*
 * Applies the app's window styling when a subclass activity is created, after the presenter-backed
 * base class has done its own creation. onCreate tints the parent of the inset-managed content
 * view with the navigation bar colour. It then sets status bar text darkness from a boolean
 * resource and runs extra configuration on API 29 and above. Last, it hands the window to one
 * API-specific controller to set light navigation bars.
 */
package fancy.lib.common.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

import androidx.core.content.ContextCompat;

import app.core2.Logger;

import fancybattery.clean.security.phonemaster.R;

import presenter.Presenter;

import app.servicestarter.AppUtils;

import windowhelpers.Api29WindowHelper;

import windowinsets.Api26WindowController;
import windowinsets.Api30WindowController;
import windowinsets.Api35WindowController;
import windowinsets.LegacyWindowController;
import windowinsets.WindowInsetsHelper;

public abstract class AppBaseActivity<P extends Presenter> extends PresentableBaseActivity<P> {

    public static final Logger LOG = new Logger("AppBaseActivity");

    /**
     * Calls the inherited finish through super, so a finish override in a subclass, such as the
     * one in SuggestUpgradePremiumActivity, is not run.
     */
    public final void finishActivity() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getAutoApplyWindowInsetsContentView();
        // If the content view or its parent is missing, the problem is only logged and the
        // background colour is skipped; the rest of the window setup still runs.
        if (contentView != null) {
            ViewGroup contentParent = (ViewGroup) getAutoApplyWindowInsetsContentView().getParent();
            if (contentParent != null) {
                contentParent.setBackgroundColor(ContextCompat.getColor(
                        this,R.color.desired_navi_bar_color));
            } else {
                LOG.error("viewParent is null", null);
            }
        } else {
            LOG.error("getAutoApplyWindowInsetsContentView() return null", null);
        }
        AppUtils.setStatusBarDark(getWindow(), getResources().getBoolean(R.bool.status_bar_txt_is_dark));
        if (Build.VERSION.SDK_INT >= 29) {
            Api29WindowHelper.configure(getWindow());
        }
        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        int sdkInt = Build.VERSION.SDK_INT;
        // Pick the window controller implementation matching the running API level
        (sdkInt >= 35 ? new Api35WindowController(window, insetsHelper)
                : sdkInt >= 30 ? new Api30WindowController(window, insetsHelper)
                : sdkInt >= 26 ? new Api26WindowController(window, insetsHelper)
                : new LegacyWindowController(window, insetsHelper))
                .setLightNavBars(getResources().getBoolean(R.bool.light_navi_bars));
    }
}
