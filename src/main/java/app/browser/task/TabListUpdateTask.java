/*
 * Refreshes a WebBrowserPresenter's view with a prepared tab list and then selects one tab in it.
 * AddTabTask posts it with the tab it just created. Nothing happens when the view is null.
 */
package app.browser.task;

import java.util.ArrayList;

import browsermodel.TabInfo;
import zenvetec.FileListView;
import app.browser2.TabPreferences;
import fancy.lib.oblebex.ui.presenter.WebBrowserPresenter;

public final class TabListUpdateTask implements Runnable {
    public final TabInfo tab;
    public final ArrayList tabs;
    public final WebBrowserPresenter presenter;

    public TabListUpdateTask(WebBrowserPresenter webBrowserPresenter, ArrayList arrayList, TabInfo tabInfo) {
        this.presenter = webBrowserPresenter;
        this.tabs = arrayList;
        this.tab = tabInfo;
    }

    @Override
    public final void run() {
        WebBrowserPresenter webBrowserPresenter = this.presenter;
        FileListView fileListView = (FileListView) webBrowserPresenter.view;
        if (fileListView == null) {
            return;
        }
        // The current tab id is read when the task runs, and null is passed where ListUpdateTask
        // passes its Message.
        long currentTabId = TabPreferences.getCurrentTabId(webBrowserPresenter.tabStore.appContext);
        fileListView.showFileList(this.tabs, currentTabId, null);
        // Called after showFileList, so the selected tab belongs to the list just shown.
        fileListView.onFileSelected(this.tab);
    }
}
