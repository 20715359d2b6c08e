/*
 * Remove-button listener that passes the adapter's selectedApps to the presenter's removeGames;
 * the collection is read at click time, so it reflects the latest selection.
 */
package selmemex;

import android.view.View;

import fancy.lib.gameassistant.ui.activity.RemoveGameActivity;

public final class RemoveGameClickListener implements View.OnClickListener {

    public final RemoveGameActivity activity;

    public RemoveGameClickListener(RemoveGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RemoveGameActivity activity = this.activity;
        activity.presenter.getPresenter().removeGames(activity.adapter.selectedApps);
    }
}
