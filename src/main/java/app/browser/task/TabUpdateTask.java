/*
 * Runnable that deletes the bookmark keyed by the stored timestamp through the presenter's
 * bookmark manager, then posts PresenterAction with code 1 to the presenter's main handler.
 */
package app.browser.task;

import actions.PresenterAction;

import fancy.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

public final class TabUpdateTask implements Runnable {
    public final WebBrowserTabPresenter presenter;
    public final long timestamp;

    public TabUpdateTask(WebBrowserTabPresenter presenter, long timestamp) {
        this.presenter = presenter;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        WebBrowserTabPresenter p = this.presenter;
        p.bookmarkManager.deleteBookmark(this.timestamp, false);
        p.mainHandler.post(new PresenterAction(p, 1));
    }
}
