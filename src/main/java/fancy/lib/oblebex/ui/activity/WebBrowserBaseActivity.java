package fancy.lib.oblebex.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import fancy.lib.common.ui.activity.AppBaseActivity;

import presenter.Presenter;

/**
 * Base of the browser screens: unless "allow_screenshot" is on in the browser settings, their
 * windows are secure (no screenshots, hidden in recent apps).
 */
public abstract class WebBrowserBaseActivity<P extends Presenter> extends AppBaseActivity<P> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing store or an unset key reads as false, so the window stays secure unless the
        // setting was turned on.
        SharedPreferences prefs = getSharedPreferences("secure_browser", 0);
        boolean allowScreenshot = prefs != null && prefs.getBoolean("allow_screenshot", false);
        if (!allowScreenshot) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
