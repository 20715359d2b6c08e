package app.browser;

import android.view.View;

import browsermodel.TabInfo;

/**
 * Selects this row's tab by its id when tapped.
 */
public final class PrimaryActionClickListener implements View.OnClickListener {
    public final BrowserTabsView owner;
    public final TabInfo item;

    public PrimaryActionClickListener(BrowserTabsView owner, TabInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        BrowserTabsController controller = owner.controller;
        TabManager tabManager = controller.presenter.tabManager.get();
        tabManager.selectTab(item.id);
    }
}
