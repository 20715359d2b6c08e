/*
 * Holds a reference to a tab-management activity and has no behaviour of its own.
 */
package app.callback;

import fancy.lib.oblebex.ui.activity.WebBrowserManageTabActivity;

public final class WebBrowserManageTabHolder {
    public final WebBrowserManageTabActivity activity;

    public WebBrowserManageTabHolder(WebBrowserManageTabActivity activity) {
        this.activity = activity;
    }

}
