/*
 * Closes the add-app-lock screen when the bound view is clicked, by finishing the activity passed
 * in at construction.
 */
package app.applock.listener;

import android.view.View;

import fancy.lib.applock.ui.activity.AddAppLockActivity;

public final class AddAppLockCloseClickListener implements View.OnClickListener {
    public final AddAppLockActivity activity;

    public AddAppLockCloseClickListener(AddAppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
