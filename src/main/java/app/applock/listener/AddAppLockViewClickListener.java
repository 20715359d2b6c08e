/*
 * Returns the add-app-lock title bar from search mode to view mode when clicked, undoing what the
 * search button listener does.
 */
package app.applock.listener;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.applock.ui.activity.AddAppLockActivity;

public final class AddAppLockViewClickListener implements View.OnClickListener {
    public final AddAppLockActivity activity;

    public AddAppLockViewClickListener(AddAppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.titleBar.setTitleMode(TitleBar.TitleMode.View);
    }
}
