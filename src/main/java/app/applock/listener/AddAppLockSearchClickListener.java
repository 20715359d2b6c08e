/*
 * Switches the add-app-lock screen's title bar into search mode when its title bar button is
 * clicked, using the activity fixed at construction.
 */
package app.applock.listener;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.applock.ui.activity.AddAppLockActivity;

public final class AddAppLockSearchClickListener implements TitleBar.ButtonClickListener {
    public final AddAppLockActivity activity;

    public AddAppLockSearchClickListener(AddAppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(View view) {
        activity.titleBar.setTitleMode(TitleBar.TitleMode.Search);
    }
}
