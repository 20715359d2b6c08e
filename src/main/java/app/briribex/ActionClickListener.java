/*
 * Routes a view click to one of several screens, picking the action from the type fixed at
 * construction and casting the stored target to the class that action needs. Type 0 asks the
 * system to uninstall the apps screen's package. Type 1 closes a web view's full-screen custom
 * view. Type 2 finishes the recent-apps screen, and any other value applies duration option 1 on a
 * duration sheet.
 */
package app.briribex;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import fancy.lib.antivirus.ui.activity.AntivirusAppsActivity;
import fancy.lib.recentapp.ui.activity.RecentAppMainActivity;
import fancy.lib.oblebex.ui.view.TabWebView;

import app.core2.Logger;
import app.recentapp.statistics.RecentAppDurationSheet;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; a target of the wrong class for this value throws
     * ClassCastException on the click.
     */
    public final int type;
    public final Object target;

    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AntivirusAppsActivity appsActivity = (AntivirusAppsActivity) this.target;
                // Static read; only touches the activity class.
                Logger logger = AntivirusAppsActivity.LOG5;
                // ACTION_DELETE with a package: URI opens the system uninstall flow for that
                // package, and its result comes back to the activity with request code 1.
                appsActivity.startActivityForResult(new Intent("android.intent.action.DELETE", Uri.parse("package:" + appsActivity.packageName)), 1);
                break;

            case 1:
                ((TabWebView.ChromeClient) this.target).onHideCustomView();
                break;

            case 2:
                RecentAppMainActivity recentAppActivity = (RecentAppMainActivity) this.target;
                // Static read; only touches the activity class.
                int code = RecentAppMainActivity.DEFAULT_CODE;
                recentAppActivity.finish();
                break;

            default:
                ((RecentAppDurationSheet) this.target).applyDuration(1);
                break;
        }

    }
}
