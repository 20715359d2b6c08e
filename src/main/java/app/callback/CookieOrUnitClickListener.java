/*
 * Dialog button handler whose type selects which dialog it serves: 0 confirms clearing all WebView
 * cookies from WebBrowserSettingsActivity's ClearCookiesDialog, and any other value applies a
 * choice from SettingsActivity's TemperatureUnitDialog. The dialog field is cast to the concrete
 * dialog class for that type, so a mismatched pair throws ClassCastException.
 */
package app.callback;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.ironsource.ej_2;
import com.welvelix.common.ui.dialog.ThDialog;

import cookies.CookieRemovalCallback;
import app.core2.ThreadPools;

import fancy.lib.main.ui.activity.SettingsActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserSettingsActivity;

import fancybattery.clean.security.phonemaster.R;

public final class CookieOrUnitClickListener implements DialogInterface.OnClickListener {

    public final int type;

    public final ThDialog.ThinkDialogFragment dialog;

    public CookieOrUnitClickListener(ThDialog.ThinkDialogFragment dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog2, int which) {
        SharedPreferences preferences;
        SharedPreferences.Editor editor = null;
        switch (type) {
            case 0:
                WebBrowserSettingsActivity p = (WebBrowserSettingsActivity) ((WebBrowserSettingsActivity.ClearCookiesDialog) dialog).getActivity();
                // A null activity means the fragment is detached, so nothing is cleared and no
                // toast is shown.
                if (p != null) {
                    CookieManager cookieManager = CookieManager.getInstance();
                    // removeAllCookies works asynchronously and reports through
                    // CookieRemovalCallback; the toast below is shown right away, not after that
                    // callback fires.
                    cookieManager.removeAllCookies(new CookieRemovalCallback());
                    ThreadPools.highPriorityPool.execute(new ej_2(cookieManager, 2));
                    Toast.makeText(p, R.string.toast_browser_cookies_cleared, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                SettingsActivity activity = (SettingsActivity) ((SettingsActivity.TemperatureUnitDialog) dialog).getActivity();
                if (activity != null) {
                    // which is the chosen list index: 0 stores unit value 1 and 1 stores unit
                    // value 2 under temperature_unit in the main preferences, then
                    // updateSettingItems redraws the list; any other index changes nothing.
                    if (which == 0) {
                        preferences = activity.getSharedPreferences("main", 0);
                        if (preferences != null) {
                            editor = preferences.edit();
                        }
                        if (editor != null) {
                            editor.putInt("temperature_unit", 1);
                            editor.apply();
                        }
                        activity.updateSettingItems();
                    } else if (which == 1) {
                        preferences = activity.getSharedPreferences("main", 0);
                        if (preferences != null) {
                            editor = preferences.edit();
                        }
                        if (editor != null) {
                            editor.putInt("temperature_unit", 2);
                            editor.apply();
                        }
                        activity.updateSettingItems();
                    }
                }
                break;
        }
    }
}
