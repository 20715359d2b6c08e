package task;

import fancy.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

/**
 * Stores the url a browser tab now shows (null for the home page).
 */
public final class UpdateTabUrlTask implements Runnable {
    public final WebBrowserTabPresenter presenter;
    public final long tabId;
    public final String url;

    public UpdateTabUrlTask(WebBrowserTabPresenter presenter, long tabId, String url) {
        this.presenter = presenter;
        this.tabId = tabId;
        this.url = url;
    }

    @Override
    public final void run() {
        // The url is stored as given, null included, on whatever thread this runs.
        presenter.tabStore.updateTabUrl(tabId, url);
    }
}
