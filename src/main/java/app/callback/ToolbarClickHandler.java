/*
 * A click listener that picks its action by actionType, with target cast to match. With 0 it
 * dismisses the close-all-tabs dialog and tells the tab screen's view that sync started. With 1 it
 * closes the privacy policy screen. With any other value it tells the TelsaRa screen's view that
 * cleaning is done.
 */
package app.callback;

import android.view.View;

import app.core2.Logger;
import app.taldator.TelsaRaView;
import zenvetec.SyncView;
import fancy.lib.main.ui.activity.PrivacyPolicyActivity;
import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserManageTabActivity;

public final class ToolbarClickHandler implements View.OnClickListener {
    public final Object target;
    public final int actionType;

    public ToolbarClickHandler(Object target, int type) {
        this.actionType = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int i = actionType;
        Object obj = target;
        switch (i) {
            case 0:
                WebBrowserManageTabActivity.CloseAllTabsDialog dlg = (WebBrowserManageTabActivity.CloseAllTabsDialog) obj;
                WebBrowserManageTabActivity a = (WebBrowserManageTabActivity) dlg.getActivity();
                // When the dialog is detached, neither the dismissal nor the sync notice happens.
                if (a != null) {
                    dlg.dismissDialog(a);
                    // presenter.get() returns the attached view, which must implement SyncView.
                    SyncView sv = (SyncView) a.presenter.get();
                    sv.onSyncStarted();
                }
                return;
            case 1:
                PrivacyPolicyActivity act = (PrivacyPolicyActivity) obj;
                Logger l = PrivacyPolicyActivity.LOGGER;
                act.finish();
                return;
            // Every value other than 0 and 1 lands here, so target must then be a
            // TelsaRaMainActivity.
            default:
                TelsaRaMainActivity an = (TelsaRaMainActivity) obj;
                Logger l2 = TelsaRaMainActivity.LOG;
                TelsaRaView v2 = (TelsaRaView) an.presenter.get();
                v2.showCleanDone();
        }
    }
}
