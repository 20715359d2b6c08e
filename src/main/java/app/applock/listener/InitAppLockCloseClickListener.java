/*
 * Closes the app-lock setup screen on click by finishing the activity supplied at construction.
 */
package app.applock.listener;

import android.view.View;

import fancy.lib.applock.ui.activity.InitAppLockActivity;

public final class InitAppLockCloseClickListener implements View.OnClickListener {
    public final InitAppLockActivity activity;

    public InitAppLockCloseClickListener(InitAppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
