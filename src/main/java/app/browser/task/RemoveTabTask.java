/*
 * Makes the given tab id the current tab in the manage-tab presenter's tab store. It then posts a
 * follow-up, built from the presenter and 1, to the main handler.
 */
package app.browser.task;

import com.ironsource.vj_2;

import fancy.lib.oblebex.ui.presenter.WebBrowserManageTabPresenter;

public final class RemoveTabTask implements Runnable {
    public final WebBrowserManageTabPresenter presenter;
    public final long tabId;

    public RemoveTabTask(WebBrowserManageTabPresenter webBrowserManageTabPresenter, long tabId) {
        this.presenter = webBrowserManageTabPresenter;
        this.tabId = tabId;
    }

    @Override
    public final void run() {
        WebBrowserManageTabPresenter webBrowserManageTabPresenter = this.presenter;
        // Runs before the post, so the follow-up sees the new current tab.
        webBrowserManageTabPresenter.tabStore.setCurrentTab(this.tabId);
        webBrowserManageTabPresenter.mainHandler.post(new vj_2(webBrowserManageTabPresenter, 1));
    }
}
