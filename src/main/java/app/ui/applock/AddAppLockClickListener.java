/*
 * Click listener that opens the add-app-lock screen using the app list fragment's context; that
 * fragment sets it on its floating add button.
 */
package app.ui.applock;

import android.content.Intent;
import android.view.View;

import fancy.lib.applock.ui.activity.AddAppLockActivity;

public final class AddAppLockClickListener implements View.OnClickListener {
    public final AppLockAppListFragment fragment;

    public AddAppLockClickListener(AppLockAppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final var context = fragment.getContext();
        fragment.startActivity(new Intent(context, AddAppLockActivity.class));
    }
}
