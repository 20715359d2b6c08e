/*
 * Passes an int to the manage-tab presenter's SearchView as the search result count, skipping the
 * call when the view is null.
 */
package app.browser.task;

import zenvetec.SearchView;
import fancy.lib.oblebex.ui.presenter.WebBrowserManageTabPresenter;

public final class NotifyPositionTask implements Runnable {
    public final WebBrowserManageTabPresenter presenter;
    public final int position;

    public NotifyPositionTask(WebBrowserManageTabPresenter webBrowserManageTabPresenter, int position) {
        this.presenter = webBrowserManageTabPresenter;
        this.position = position;
    }

    @Override
    public final void run() {
        SearchView searchView = (SearchView) this.presenter.view;
        if (searchView == null) {
            return;
        }
        // The stored position field is what gets reported as the count.
        searchView.onSearchResultCount(this.position);
    }
}
