package com.ironsource;

import actions.PresenterAction;

import fancy.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

/**
 * The app's merged lambda (not ironSource code), run on a worker thread. Kind 1: the page (url,
 * title) is bookmarked and the tab's bookmark button shows it.
 */
public final class fk_2 implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public fk_2(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                WebBrowserTabPresenter presenter = (WebBrowserTabPresenter) target;
                String url = (String) first;
                String title = (String) second;
                // A page with no url is not bookmarked. Nothing is logged and the button stays as
                // it is.
                if (url == null) {
                    return;
                }
                // A negative result means the bookmark was not stored, and then the button is not
                // updated.
                if (presenter.bookmarkManager.addBookmark(url, title) < 0) {
                    WebBrowserTabPresenter.logger.error("Fail to add bookmark, url: " + url, null);
                    return;
                }
                // The button update is posted to the main thread because this runs on a worker.
                presenter.mainHandler.post(new PresenterAction(presenter, 0));
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
