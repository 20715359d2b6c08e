/*
 * Sets progress visibility on the WebBrowserTabPresenter's view to the flag given at construction,
 * and does nothing when the view is null.
 */
package app.browser.task;

import zenvetec.ProgressView;
import app.core2.Logger;
import fancy.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

public final class NotifyLoadingTask implements Runnable {
    public final boolean loading;
    public final WebBrowserTabPresenter presenter;

    public NotifyLoadingTask(WebBrowserTabPresenter webBrowserTabPresenter, boolean loading) {
        this.presenter = webBrowserTabPresenter;
        this.loading = loading;
    }

    @Override
    public final void run() {
        Logger logger = WebBrowserTabPresenter.logger;
        ProgressView progressView = (ProgressView) this.presenter.view;
        if (progressView == null) {
            return;
        }
        // TabUrlTask posts its bookmark lookup result as this flag.
        progressView.setProgressVisible(this.loading);
    }
}
