/*
 * Closes the app-lock main screen on click by finishing the activity supplied at construction.
 * Nothing else is saved or changed first.
 */
package app.applock.listener;

import android.view.View;

import app.core2.Logger;
import fancy.lib.applock.ui.activity.AppLockMainActivity;

public final class AppLockMainCloseClickListener implements View.OnClickListener {
    public final AppLockMainActivity activity;

    public AppLockMainCloseClickListener(AppLockMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Logger logger = AppLockMainActivity.LOG;
        activity.finish();
    }
}
