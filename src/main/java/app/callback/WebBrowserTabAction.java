/*
 * A message bar listener that, when its action runs, tells the tab-management activity's presenter
 * that sync failed.
 */
package app.callback;

import zenvetec.SyncView;
import fancy.lib.oblebex.ui.activity.WebBrowserManageTabActivity;
import fancy.lib.oblebex.ui.view.BrowserMessageBar;

import java.io.IOException;

public final class WebBrowserTabAction implements BrowserMessageBar.Listener {
    public final Object target;

    public WebBrowserTabAction(WebBrowserManageTabActivity presenter) {
        target = presenter;
    }

    @Override
    public void onAction() {
        WebBrowserManageTabActivity activity = (WebBrowserManageTabActivity) target;
        int noAnim = WebBrowserManageTabActivity.NO_ANIM;
        // getPresenter() here must return an object implementing SyncView, or the cast throws.
        SyncView presenter = (SyncView) activity.presenter.getPresenter();
        presenter.onSyncFailed();
    }


}
