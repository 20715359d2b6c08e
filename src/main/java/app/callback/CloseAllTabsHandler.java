/*
 * Responds to a title-bar button on the tab manager screen by showing a confirmation dialog for
 * closing all tabs. The target must be a WebBrowserManageTabActivity.
 */
package app.callback;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.oblebex.ui.activity.WebBrowserManageTabActivity;


public final class CloseAllTabsHandler implements TitleBar.ButtonClickListener {
    public final Object target;

    public CloseAllTabsHandler(Object target) {

        this.target = target;
    }

    @Override
    public void onClick(View view) {
        WebBrowserManageTabActivity ac = (WebBrowserManageTabActivity) target;
        int NO_ANIM = WebBrowserManageTabActivity.NO_ANIM;

        // A new dialog instance is built on every click. The string passed to showDialog is the
        // tag the dialog fragment is shown under.
        WebBrowserManageTabActivity.CloseAllTabsDialog df = new WebBrowserManageTabActivity.CloseAllTabsDialog();
        df.showDialog(ac, "CloseAllTabsConfirmDialogFragment");
    }

}
