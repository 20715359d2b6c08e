/*
 * Confirms opening an external app. On click it closes OpenAppConfirmSheet and passes the stored
 * intent to the activity's startExternalIntent. It does nothing if the sheet has no activity.
 */
package app.browser.dialog;

import android.content.Intent;
import android.view.View;

import fancy.lib.oblebex.ui.activity.WebBrowserActivity;

public final class OpenAppClickListener implements View.OnClickListener {
    public final OpenAppConfirmSheet sheet;
    public final Intent intent;

    public OpenAppClickListener(OpenAppConfirmSheet sheet, Intent intent) {
        this.sheet = sheet;
        this.intent = intent;
    }

    @Override
    public final void onClick(View view) {
        OpenAppConfirmSheet sheet = this.sheet;
        WebBrowserActivity webBrowserActivity = (WebBrowserActivity) sheet.getActivity();
        if (webBrowserActivity == null) {
            return;
        }
        sheet.dismissDialog(webBrowserActivity);
        webBrowserActivity.startExternalIntent(this.intent);
    }
}
