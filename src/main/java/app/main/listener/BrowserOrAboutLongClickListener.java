/*
 * One long-click listener class for two screens, chosen by the kind given to the constructor. Kind
 * 0 treats the target as the About screen and any other kind as the browser's bottom bar. On the
 * About screen a long press opens the developer screen directly or asks for a password first,
 * depending on a stored flag. On the bottom bar a long press on the bookmark button opens history
 * in the hosting activity.
 */
package app.main.listener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.common.ThreadUtils;
import oblebex.WebBrowserFragment;
import fancy.lib.main.ui.activity.AboutActivity;
import fancy.lib.main.ui.activity.developer.DeveloperActivity;
import fancy.lib.oblebex.ui.view.BrowserBottomBar;

public final class BrowserOrAboutLongClickListener implements View.OnLongClickListener {
    /**
     * 0 selects the About behaviour and every other value the bottom-bar behaviour; the target
     * must match the kind or the cast throws ClassCastException.
     */
    public final int kind;
    public final KeyEvent.Callback target;

    public BrowserOrAboutLongClickListener(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override
    public final boolean onLongClick(View view) {
        int i = this.kind;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0:
                AboutActivity aboutActivity = (AboutActivity) callback;
                Context applicationContext = aboutActivity.getApplicationContext();
                // The debug-mode result is only the default; a stored developer_door_opened value
                // in the main preferences overrides it.
                boolean developerDoorOpened = ThreadUtils.isDebugMode();
                SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("main", 0);
                if (sharedPreferences != null) {
                    developerDoorOpened = sharedPreferences.getBoolean("developer_door_opened", developerDoorOpened);
                }
                if (developerDoorOpened) {
                    aboutActivity.startActivity(new Intent(aboutActivity, DeveloperActivity.class));
                    aboutActivity.finish();
                } else {
                    // Without the flag a password dialog is shown, and PasswordSubmitListener sets
                    // the flag after a correct entry.
                    new AboutActivity.InputDialogFragment().showDialog(aboutActivity, "developerPanelConfirmDialog");
                }
                return true;
            default:
                BrowserBottomBar browserBottomBar = (BrowserBottomBar) callback;
                // Long presses on any other bottom-bar view return false, so that view's default
                // handling still runs.
                if (view != browserBottomBar.bookmarkButton) {
                    return false;
                }
                // The cast requires the bar's listener to be a
                // WebBrowserFragment.BottomBarCallback.
                WebBrowserFragment webBrowserFragment = ((WebBrowserFragment.BottomBarCallback) browserBottomBar.listener).fragment;
                FragmentActivity activity = webBrowserFragment.getActivity();
                if (activity instanceof WebBrowserFragment.WebBrowserHost) {
                    ((WebBrowserFragment.WebBrowserHost) activity).openHistory();
                    Analytics.getInstance().sendEvent("long_click_browser_bookmark", null);
                    return true;
                }
                // The press counts as handled even when the activity is not a browser host.
                return true;
        }
    }
}
