package com.ironsource;

import app.browser.task.ApplyTabStateTask;

import fancy.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

/**
 * The app's merged lambda (not ironSource code), run on a worker thread. Kind 2: a browser tab
 * came to the front; its bookmark state (for url) and the tab count are handed to the tab view.
 */
public final class dk_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public dk_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                WebBrowserTabPresenter presenter = (WebBrowserTabPresenter) target;
                String url = (String) arg;
                // A null url counts as not bookmarked and skips the store lookup.
                boolean bookmarked = url != null && presenter.bookmarkManager.historyStore.findBookmarkByUrl(url) != null;
                int tabCount = presenter.tabStore.getTabCount();
                // Both lookups run here, off the main thread. Only their results are posted to the
                // main handler, for the view.
                presenter.mainHandler.post(new ApplyTabStateTask(presenter, bookmarked, tabCount));
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
