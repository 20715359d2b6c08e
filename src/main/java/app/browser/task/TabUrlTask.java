/*
 * Checks whether either of two URLs is in the bookmark store and posts the answer to the main
 * handler as the flag of a NotifyLoadingTask. Only kind 0 is handled, with target as the presenter
 * and msg and url holding the two strings.
 */
package app.browser.task;


import fancy.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

public final class TabUrlTask implements Runnable {
    public final int kind;
    public final Object msg;
    public final Object target;
    public final Object url;

    public TabUrlTask(Object target, Object msg, Object url, int kind) {
        this.kind = kind;
        this.target = target;
        this.msg = msg;
        this.url = url;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object obj = this.msg;
        Object other = this.url;
        boolean bookmarked = false;
        switch (kind) {
            case 0:
                WebBrowserTabPresenter webBrowserTabPresenter = (WebBrowserTabPresenter) this.target;
                String str = (String) obj;
                String otherUrl = (String) other;
                // If this lookup misses, str is dereferenced by equalsIgnoreCase below, so it must
                // not be null in that case.
                if (webBrowserTabPresenter.bookmarkManager.historyStore.findBookmarkByUrl(str) != null) {
                    bookmarked = true;
                }
                // The second lookup runs only after the first misses and the URLs differ ignoring
                // case; for "A" and "a" it is skipped.
                if (!bookmarked && !str.equalsIgnoreCase(otherUrl) && webBrowserTabPresenter.bookmarkManager.historyStore.findBookmarkByUrl(otherUrl) != null) {
                    bookmarked = true;
                }
                // The result reaches the view through NotifyLoadingTask's setProgressVisible.
                webBrowserTabPresenter.mainHandler.post(new NotifyLoadingTask(webBrowserTabPresenter, bookmarked));
                return;
            default:
                // Any kind other than 0 is a caller error.
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
