/*
 * Routes a click to one of two activity actions chosen by kind. Kind 0 treats the held activity as
 * the bookmark screen and starts fingerprint authentication. Any other kind treats it as the
 * virus-detected screen and asks the system to uninstall the flagged package. Each kind must be
 * paired with the matching activity subclass, because each branch casts the activity and throws
 * ClassCastException on a mismatch.
 */
package app.callback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.core2.Logger;

import fancy.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;
import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserBookmarkActivity;

public final class ActivityActionClickListener implements View.OnClickListener {
    public final int kind;
    public final AppBaseActivity activity;

    public ActivityActionClickListener(AppBaseActivity activity, int kind) {

        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        AppBaseActivity activity = this.activity;
        switch (kind) {
            case 0: {
                WebBrowserBookmarkActivity ac = (WebBrowserBookmarkActivity) activity;
                Logger logger = WebBrowserBookmarkActivity.logger;
                ac.authenticateFingerprint();
                break;
            }
            default: {
                // Ask the system to uninstall the detected app
                RealtimeVirusDetectedActivity ac = (RealtimeVirusDetectedActivity) activity;
                Logger logger = RealtimeVirusDetectedActivity.logger;
                // ACTION_DELETE names the app to remove through a "package:" scheme URI. For
                // example, packageName "com.example.app" becomes "package:com.example.app".
                String v = "package:" + ac.scanResult.packageName;
                Intent intent = new Intent("android.intent.action.DELETE", Uri.parse(v));
                ac.startActivity(intent);
                // The screen finishes right after the uninstall request is started, so it closes
                // whether or not the user confirms the removal.
                ac.finish();
                break;
            }
        }
    }
}
