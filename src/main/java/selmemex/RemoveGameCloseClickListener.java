/*
 * Close-button listener that finishes the RemoveGameActivity it holds and so leaves the screen
 * without removing anything.
 */
package selmemex;

import android.view.View;

import fancy.lib.gameassistant.ui.activity.RemoveGameActivity;

public final class RemoveGameCloseClickListener implements View.OnClickListener {

    public final RemoveGameActivity activity;

    public RemoveGameCloseClickListener(RemoveGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RemoveGameActivity activity = this.activity;
        activity.finish();
    }
}
