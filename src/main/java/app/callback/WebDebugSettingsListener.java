/*
 * Persists two developer toggles in the "secure_browser" preferences. Toggle id 1 stores the web
 * contents debugging flag and id 2 stores the background mode flag. Any other id is ignored. The
 * target must be a WebBrowserDeveloperActivity.
 */
package app.callback;

import android.content.SharedPreferences;


import fancy.lib.oblebex.ui.activity.WebBrowserDeveloperActivity;


import com.welvelix.common.ui.torvetor.ThinkToggleListItem;


public final class WebDebugSettingsListener implements ThinkToggleListItem.ToggleItemListener {
    public final Object target;

    public WebDebugSettingsListener(Object target) {

        this.target = target;
    }


    @Override
    public void onToggled(int id, boolean checked) {
        WebBrowserDeveloperActivity ac = (WebBrowserDeveloperActivity) target;
        int DEFAULT_FLAG = WebBrowserDeveloperActivity.DEFAULT_FLAG;
        SharedPreferences.Editor edit = null;
        if (id == 1) {
            // Mode 0 is Context.MODE_PRIVATE, so only this app can read the preferences file.
            SharedPreferences prefs = ac.getSharedPreferences("secure_browser", 0);
            if (prefs != null) {
                edit = prefs.edit();
            }
            if (edit != null) {
                Boolean bool = checked;
                edit.putBoolean("web_contents_debugging", bool);
                // apply() updates the in-memory values at once and writes to disk in the
                // background, so the toggle does not block the UI thread on file I/O.
                edit.apply();
            }
        } else if (id == 2) {
            SharedPreferences prefs = ac.getSharedPreferences("secure_browser", 0);
            if (prefs != null) {
                edit = prefs.edit();
            }
            if (edit != null) {
                Boolean bool = checked;
                // This branch differs from the one above only in the key it stores, "web_bg_mode"
                // in place of "web_contents_debugging".
                edit.putBoolean("web_bg_mode", bool);
                edit.apply();
            }
        }
    }

}
