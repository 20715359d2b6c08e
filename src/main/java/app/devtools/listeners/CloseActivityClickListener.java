/*
 * Finishes the permissions developer activity when the view is clicked. The listener keeps the
 * activity passed to its constructor and calls finish on it.
 */
package app.devtools.listeners;

import android.view.View;

import fancy.lib.main.ui.activity.developer.PermissionsDeveloperActivity;

/**
 * Closes the permissions developer screen.
 */
public final class CloseActivityClickListener implements View.OnClickListener {

    public final PermissionsDeveloperActivity activity;

    public CloseActivityClickListener(PermissionsDeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
