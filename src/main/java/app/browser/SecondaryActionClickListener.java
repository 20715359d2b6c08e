package app.browser;

import android.view.View;

import browsermodel.TabInfo;

/**
 * Closes this row's tab when its secondary action is tapped. The whole TabInfo is passed, not just
 * its id.
 */
public final class SecondaryActionClickListener implements View.OnClickListener {

    public final BrowserTabsView owner;
    public final TabInfo item;

    public SecondaryActionClickListener(BrowserTabsView owner, TabInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        BrowserTabsController controller = owner.controller;
        TabManager tabManager = controller.presenter.tabManager.get();
        tabManager.closeTab(item);
    }
}
