/*
 * Closes the tab manager screen when the view is clicked. The only state it holds is the activity
 * to finish.
 */
package app.callback;

import android.view.View;

import fancy.lib.oblebex.ui.activity.WebBrowserManageTabActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final WebBrowserManageTabActivity activity;

    public FinishClickListener(WebBrowserManageTabActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int NO_ANIM = WebBrowserManageTabActivity.NO_ANIM;
        WebBrowserManageTabActivity host = activity;
        // finish() only requests closing. The framework destroys the activity after this click
        // handler returns.
        host.finish();

    }
}
