/*
 * Runnable that hands a loaded item list to an AppManagerView. run hides the loading state, then
 * passes the items and the PlanSelection to updateAppList. When refresh is true, it also disables
 * the list through the presenter held by the handler.
 */
package app.license.billing;

import billing.PlanSelection;
import app.view.contract.AppManagerView;

public final class ApplyResultRunnable implements Runnable {

    public final IabLoadFailureHandler handler;
    public final AppManagerView view;
    public final boolean refresh;
    public final PlanSelection options;
    public final java.util.ArrayList items;

    public ApplyResultRunnable(
            IabLoadFailureHandler handler,
            AppManagerView view,
            java.util.ArrayList items,
            PlanSelection options,
            boolean refresh) {
        this.handler = handler;
        this.view = view;
        this.items = items;
        this.options = options;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        AppManagerView view = this.view;

        view.hideLoading();

        view.updateAppList(items, options);

        if (refresh) {
            handler.presenter.setListEnabled(false);
        }
    }
}
