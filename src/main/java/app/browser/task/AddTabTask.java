/*
 * Adds a tab for a URL through the presenter's tab store with the flag set to true, then takes the
 * visible tab list. It posts a TabListUpdateTask to the main handler carrying both the list and
 * the TabInfo that addTab returned.
 */
package app.browser.task;

import java.util.ArrayList;

import browsermodel.TabInfo;
import fancy.lib.oblebex.ui.presenter.WebBrowserPresenter;

public final class AddTabTask implements Runnable {
    public final WebBrowserPresenter presenter;
    public final long tabId;
    public final String url;

    public AddTabTask(WebBrowserPresenter webBrowserPresenter, String url, long tabId) {
        this.presenter = webBrowserPresenter;
        this.url = url;
        this.tabId = tabId;
    }

    @Override
    public final void run() {
        WebBrowserPresenter webBrowserPresenter = this.presenter;
        TabInfo addTab = webBrowserPresenter.tabStore.addTab(this.url, this.tabId, true);
        ArrayList visibleTabs = webBrowserPresenter.tabStore.getVisibleTabs();
        // The returned TabInfo is what TabListUpdateTask later hands to onFileSelected.
        webBrowserPresenter.mainHandler.post(new TabListUpdateTask(webBrowserPresenter, visibleTabs, addTab));
    }
}
