/*
 * Forwards a click on a tab row to the presenter reached through the adapter's tabActionListener,
 * passing the tab id to onSyncProgress. The TabInfo is fixed when the listener is built, and the
 * chain of objects is read fresh on each click.
 */
package app.browser;

import adapters.TabAdapter;
import app.callback.WebBrowserManageTabHolder;
import zenvetec.SyncView;

import android.view.View;

import browsermodel.TabInfo;

public final class PrimaryActionClickListener implements View.OnClickListener {
    public final TabAdapter owner;
    public final TabInfo item;

    public PrimaryActionClickListener(TabAdapter owner, TabInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        WebBrowserManageTabHolder controller = owner.tabActionListener;
        SyncView tabManager = controller.activity.presenter.getPresenter();
        tabManager.onSyncProgress(item.id);
    }
}
