package actions;

import fancy.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

import zenvetec.ProgressView;

/**
 * Posted on the main thread after a tab presenter changed the bookmark of the page. Kind 0: the
 * page was bookmarked; kind 1: its bookmark was removed. The tab's bookmark button follows.
 */
public final class PresenterAction implements Runnable {
    public final WebBrowserTabPresenter presenter;
    public final int kind;

    public PresenterAction(WebBrowserTabPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ProgressView view = presenter.view;
        // With no view attached, the update is dropped rather than kept for later.
        if (view == null) {
            return;
        }
        // Kind 0 shows the progress; every other kind hides it.
        view.setProgressVisible(kind == 0);
    }
}
