/*
 * TabController listener that forwards the int from onTabChanged to the tab presenter's view as a
 * progress value, ignoring calls when the view is null.
 */
package app.browser.task;

import zenvetec.ProgressView;
import app.core2.Logger;
import app.browser2.TabController;
import fancy.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

public final class TabSelectionListener implements TabController.Listener {
    public final WebBrowserTabPresenter presenter;

    public TabSelectionListener(WebBrowserTabPresenter webBrowserTabPresenter) {
        this.presenter = webBrowserTabPresenter;
    }

    @Override
    public final void onTabChanged(int progress) {
        Logger logger = WebBrowserTabPresenter.logger;
        ProgressView progressView = (ProgressView) this.presenter.view;
        if (progressView == null) {
            return;
        }
        // The int is passed straight through with no range check.
        progressView.setProgress(progress);
    }
}
