/*
 * A click listener whose work is fixed by actionType at construction, with target cast to match.
 * With 0 it dismisses a close-all-tabs dialog, with 1 it clears a search bar's text, and with any
 * other value it opens the system notification-access settings for the TelsaRa screen. After the
 * settings screen opens, it sets a preference flag and posts a delayed task on that screen's UI
 * handler.
 */
package app.callback;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import ads3.AdMediationManager;
import app.core2.Logger;
import com.applovin.impl.ta_2;
import notificationaccess.NotificationAccess;
import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserManageTabActivity;
import search.SearchBar;

public final class ClickActionHandler implements View.OnClickListener {
    public final Object target;
    public final int actionType;

    public ClickActionHandler(Object target, int type) {
        this.actionType = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int i = actionType;
        Object obj = target;
        switch (i) {
            case 0:
                WebBrowserManageTabActivity.CloseAllTabsDialog dlg = (WebBrowserManageTabActivity.CloseAllTabsDialog) obj;
                WebBrowserManageTabActivity a = (WebBrowserManageTabActivity) dlg.getActivity();
                // A dialog that is no longer attached has no activity, and then nothing happens.
                if (a != null) {
                    dlg.dismissDialog(a);
                }
                return;
            case 1:
                SearchBar bar = (SearchBar) obj;
                EditText inp = bar.input;
                // Without an input field, onQueryCleared is not called either; an empty Editable
                // is only skipped for clearing.
                if (inp != null) {
                    Editable text = inp.getText();
                    if (text != null) {
                        text.clear();
                    }
                    bar.onQueryCleared();
                }
                return;
            default:
                TelsaRaMainActivity act = (TelsaRaMainActivity) obj;
                Logger l = TelsaRaMainActivity.LOG;
                Logger l2 = NotificationAccess.LOG;
                try {
                    // The standard settings action is tried first; if no activity handles it,
                    // ActivityNotFoundException leads to the explicit component in the settings
                    // app below.
                    Intent j = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    // Request code 101 identifies this result when it returns to the activity.
                    act.startActivityForResult(j, 101);

                    AdMediationManager.getInstance();
                    // The ad load start time is marked only after a settings screen was actually
                    // launched.
                    AdMediationManager.markLoadStartTime();

                } catch (ActivityNotFoundException e) {
                    try {
                        Intent j2 = new Intent();
                        j2.setComponent(new ComponentName("com.android.settings",
                                "com.android.settings.Settings$NotificationAccessSettingsActivity"));
                        j2.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                        act.startActivityForResult(j2, 101);

                        AdMediationManager.getInstance();
                        AdMediationManager.markLoadStartTime();

                    } catch (Exception e2) {
                        l2.error("Device not support Notification Access Settings, e: ", e);
                        Logger l3 = TelsaRaMainActivity.LOG;
                        l3.debug("Failed to find Notification Access Permissions");
                        act.finish();
                        return;
                    }
                }
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sp = act.getSharedPreferences("notification_clean", 0);
                SharedPreferences.Editor edit = (sp == null) ? null : sp.edit();
                if (edit != null) {
                    edit.putBoolean("should_jump_notification_list", true);
                    // apply() writes the flag asynchronously, so the click handler does not block
                    // on disk.
                    edit.apply();
                }
                // The follow-up task runs on the activity's UI handler 200 ms after the settings
                // screen was started.
                act.uiHandler.postDelayed(
                        new ta_2(act, 2),
                        200L);
        }
    }
}
