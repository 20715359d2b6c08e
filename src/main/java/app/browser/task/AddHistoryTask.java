/*
 * Adds a tab for a URL through the presenter's tab store, passing the timestamp as the long
 * argument and false as the flag. It then reads the visible tab list and posts it, with the
 * original Message, to the main handler as a kind 0 ListUpdateTask.
 */
package app.browser.task;

import android.os.Message;

import fancy.lib.oblebex.ui.presenter.WebBrowserPresenter;

import java.util.ArrayList;

public final class AddHistoryTask implements Runnable {
    public final Message message;
    public final WebBrowserPresenter presenter;
    public final long timestamp;
    public final String url;

    public AddHistoryTask(WebBrowserPresenter webBrowserPresenter, String url, long timestamp, Message message) {
        this.presenter = webBrowserPresenter;
        this.url = url;
        this.timestamp = timestamp;
        this.message = message;
    }

    @Override
    public final void run() {
        WebBrowserPresenter webBrowserPresenter = this.presenter;
        webBrowserPresenter.tabStore.addTab(this.url, this.timestamp, false);
        // Read after addTab, so the snapshot reflects the store after the add.
        ArrayList visibleTabs = webBrowserPresenter.tabStore.getVisibleTabs();
        // Kind 0 selects the WebBrowserPresenter branch of ListUpdateTask, which passes the
        // Message unchanged to showFileList.
        webBrowserPresenter.mainHandler.post(new ListUpdateTask(webBrowserPresenter, visibleTabs, this.message, 0));
    }
}
