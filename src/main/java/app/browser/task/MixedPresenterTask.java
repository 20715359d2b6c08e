/*
 * Forwards one object to a presenter's view, with kind choosing which pair of presenter and view
 * is used. Kind 0 casts value to WebBrowserManageTabPresenter and passes value2 as a TabInfo to
 * onSearchItemSelected. Any other kind casts value to PermissionManagerLabelPresenter and passes
 * value2 as a PermissionList to showResult. In both branches a null view turns the call into a
 * no-op.
 */
package app.browser.task;



import browsermodel.TabInfo;
import zenvetec.SearchView;
import app.permissions.PermissionList;
import screenshotview.ResultView;

import fancy.lib.permissionmanager.ui.persenter.PermissionManagerLabelPresenter;
import fancy.lib.oblebex.ui.presenter.WebBrowserManageTabPresenter;

public final class MixedPresenterTask implements Runnable {
    public final int kind;
    public final Object value;
    public final Object value2;

    /**
     * obj and arg must have the types the chosen kind casts them to. A wrong pair fails with
     * ClassCastException inside run, not in the constructor.
     */
    public MixedPresenterTask(int kind, Object obj, Object arg) {
        this.kind = kind;
        this.value = obj;
        this.value2 = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                WebBrowserManageTabPresenter webBrowserManageTabPresenter = (WebBrowserManageTabPresenter) this.value;
                TabInfo tabInfo = (TabInfo) this.value2;
                SearchView searchView = (SearchView) webBrowserManageTabPresenter.view;
                // Skipped when the presenter has no view.
                if (searchView != null) {
                    searchView.onSearchItemSelected(tabInfo);
                    return;
                }
                return;
            default:
                PermissionManagerLabelPresenter permissionManagerLabelPresenter = (PermissionManagerLabelPresenter) this.value;
                PermissionList permissionList = (PermissionList) this.value2;
                ResultView resultView = (ResultView) permissionManagerLabelPresenter.view;
                if (resultView != null) {
                    resultView.showResult(permissionList);
                    return;
                }
                return;
        }
    }
}
