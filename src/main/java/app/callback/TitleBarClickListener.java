/*
 * Handles a title-bar button click on the tab manager by telling the presenter's view that syncing
 * has finished. The field is typed as AppBaseActivity, but onClick casts it, so the activity must
 * be a WebBrowserManageTabActivity.
 */
package app.callback;

import android.view.View;

import zenvetec.SyncView;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.telsara.ui.view.GraffitiView;
import fancy.lib.oblebex.ui.activity.WebBrowserManageTabActivity;

public final class TitleBarClickListener implements TitleBar.ButtonClickListener, GraffitiView.ClickCallback {
    public final AppBaseActivity activity;

    public TitleBarClickListener(AppBaseActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WebBrowserManageTabActivity activity = (WebBrowserManageTabActivity) this.activity;
        int NO_ANIM = WebBrowserManageTabActivity.NO_ANIM;
        // The object returned by presenter.get() must implement SyncView, or this cast throws
        // ClassCastException.
        SyncView view2 = (SyncView) activity.presenter.get();
        view2.onSyncFinished();

    }
}
