/*
 * Handles the action button of the downloads screen's message bar by asking the screen's presenter
 * view to undo its pending removals. The held target must be a WebBrowserDownloadsActivity, or the
 * cast in onAction throws.
 */
package app.callback;

import android.util.Log;




import fancy.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;
import fancy.lib.oblebex.ui.view.BrowserMessageBar;

import app.core2.Logger;

import zenvetec.TaskActionView;



import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class AnalyticsConnectorHandler implements BrowserMessageBar.ActionListener {
    public final Object target;

    public AnalyticsConnectorHandler(Object target) {

        this.target = target;
    }

    @Override
    public void onAction() {
        WebBrowserDownloadsActivity ac = (WebBrowserDownloadsActivity) target;
        Logger logger = WebBrowserDownloadsActivity.LOG;
        // The object returned by getPresenter() must implement TaskActionView, or this cast throws
        // ClassCastException.
        TaskActionView view = (TaskActionView) ac.presenter.getPresenter();
        view.undoPendingRemoves();
    }



}
