package app.callback;

import zenvetec.SyncView;
import fancy.lib.oblebex.ui.activity.WebBrowserManageTabActivity;
import fancy.lib.oblebex.ui.view.BrowserMessageBar;

import java.io.IOException;

/**
 * Shared callback: the target is either the tab activity or load data, depending on the
 * constructor.
 */
public final class WebBrowserTabAction implements BrowserMessageBar.Listener, wg.n_2.a_2 {
    public final Object target;

    public WebBrowserTabAction(WebBrowserManageTabActivity presenter) {
        target = presenter;
    }

    @Override
    public void onAction() {
        // Only valid for instances made with the activity constructor.
        WebBrowserManageTabActivity activity = (WebBrowserManageTabActivity) target;
        int noAnim = WebBrowserManageTabActivity.NO_ANIM;
        SyncView presenter = (SyncView) activity.presenter.get();
        presenter.onSyncFailed();
    }

    @Override
    public void invoke(Object listener) {
        // Only valid for instances made with the load-data constructor; a cast error follows
        // otherwise.
        hg.t_2 target = (hg.t_2) this.target;
        ((kf.b_2) listener).b(target);
    }

    /**
     * Only the load data is kept; the other arguments are ignored.
     */
    public WebBrowserTabAction(kf.b_2.a_2 eventSource, hg.q_2 loadInfo, hg.t_2 loadData, IOException error,
                               boolean canceled) {
        this.target = loadData;
    }
}
