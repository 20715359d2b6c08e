/*
 * Delivers a result to a presenter's view, with kind choosing the branch; list and value are
 * untyped and cast per branch. Kind 0 shows a WebBrowserPresenter's tab list, using the current
 * tab id from TabPreferences and the Message that came with the request. Any other kind treats the
 * target as a ScreenshotRecycleBinPresenter and shows value as an Integer count. Both branches do
 * nothing when the view is null.
 */
package app.browser.task;

import android.os.Message;

import fancy.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;
import fancy.lib.oblebex.ui.presenter.WebBrowserPresenter;

import zenvetec.FileListView;
import app.browser2.TabPreferences;
import screenshotcontract.ScreenshotRecycleBinView;
import presenter.BasePresenter;

import java.io.Serializable;
import java.util.ArrayList;

public final class ListUpdateTask implements Runnable {
    public final int kind;
    public final Serializable list;
    public final BasePresenter target;
    public final Object value;

    /**
     * Argument types must match kind. For example, kind 0 needs an ArrayList and a Message; a
     * mismatch fails with ClassCastException when run, not here.
     */
    public ListUpdateTask(BasePresenter presenter, Serializable list, Object value, int kind) {
        this.kind = kind;
        this.target = presenter;
        this.list = list;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                WebBrowserPresenter webBrowserPresenter = (WebBrowserPresenter) this.target;
                ArrayList arrayList = (ArrayList) this.list;
                Message message = (Message) this.value;
                FileListView fileListView = (FileListView) webBrowserPresenter.view;
                // A null view drops the update with no error.
                if (fileListView != null) {
                    // The current tab id is read when the task runs, not when the list was built.
                    long currentTabId = TabPreferences.getCurrentTabId(webBrowserPresenter.tabStore.appContext);
                    fileListView.showFileList(arrayList, currentTabId, message);
                    return;
                }
                return;
            default:
                ScreenshotRecycleBinPresenter screenshotRecycleBinPresenter = (ScreenshotRecycleBinPresenter) this.target;
                Integer total = (Integer) this.list;
                Integer count = (Integer) this.value;
                ScreenshotRecycleBinView screenshotRecycleBinView = (ScreenshotRecycleBinView) screenshotRecycleBinPresenter.view;
                if (screenshotRecycleBinView == null) {
                    return;
                }
                total.getClass();
                // Only value is shown; list is cast to Integer but not displayed.
                screenshotRecycleBinView.showCount(count);
                return;
        }
    }
}
