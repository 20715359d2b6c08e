/*
 * Close-button listener that finishes the AddGameActivity it was created with; it holds that
 * activity for as long as the listener lives.
 */
package selmemex;

import android.view.View;

import fancy.lib.gameassistant.ui.activity.AddGameActivity;

public final class AddGameCloseClickListener implements View.OnClickListener {

    public final fancy.lib.gameassistant.ui.activity.AddGameActivity activity;

    public AddGameCloseClickListener(fancy.lib.gameassistant.ui.activity.AddGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        fancy.lib.gameassistant.ui.activity.AddGameActivity activity = this.activity;
        activity.finish();
    }
}
