/*
 * Closes a tab in the presenter's tab store, adds a replacement tab when no visible tabs remain,
 * then posts a DispatchRunnable with kind 1 to the main handler.
 */
package app.browser.task;

import tasks.DispatchRunnable;

import fancy.lib.oblebex.ui.presenter.WebBrowserPresenter;

public final class CloseTabTask implements Runnable {
    public final WebBrowserPresenter presenter;
    public final long tabId;

    public CloseTabTask(WebBrowserPresenter webBrowserPresenter, long tabId) {
        this.presenter = webBrowserPresenter;
        this.tabId = tabId;
    }

    @Override
    public final void run() {
        WebBrowserPresenter webBrowserPresenter = this.presenter;
        long tabId = this.tabId;
        webBrowserPresenter.tabStore.closeTab(tabId, false);
        // Always keep at least one tab open
        if (webBrowserPresenter.tabStore.getVisibleTabs().isEmpty()) {
            // The replacement tab gets a null URL, 0 for the long argument and false for the flag.
            webBrowserPresenter.tabStore.addTab(null, 0L, false);
        }
        // Posted only after the store has changed, so the follow-up runs against the updated tabs.
        webBrowserPresenter.mainHandler.post(new DispatchRunnable(webBrowserPresenter, 1));
    }
}
