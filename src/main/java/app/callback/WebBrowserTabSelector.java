/*
 * A message bar listener that pairs a browser activity with a tab. When its action runs, it hands
 * the tab to the presenter's onDownloadSelected.
 */
package app.callback;

import app.core2.Logger;
import zenvetec.DownloadTaskView;
import browsermodel.TabInfo;
import fancy.lib.oblebex.ui.activity.WebBrowserActivity;
import fancy.lib.oblebex.ui.view.BrowserMessageBar;




public final class WebBrowserTabSelector implements BrowserMessageBar.Listener {
    public final Object activity; // WebBrowserActivity or track selector parameters
    public final Object tabInfo;  // TabInfo or per-renderer int[] values

    public WebBrowserTabSelector(Object activity, Object tabInfo) {
        this.activity = activity;
        this.tabInfo = tabInfo;
    }

    @Override
    public void onAction() {
        // onAction casts both fields, so they must hold a WebBrowserActivity and a TabInfo, or the
        // casts throw ClassCastException.
        WebBrowserActivity act = (WebBrowserActivity) activity;
        TabInfo info = (TabInfo) tabInfo;
        Logger logger = WebBrowserActivity.LOG;
        ((DownloadTaskView) act.presenter.getPresenter()).onDownloadSelected(info);
    }


}
