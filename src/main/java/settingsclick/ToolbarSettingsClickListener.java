package settingsclick;

import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.applock.ui.activity.AppLockMainActivity;
import fancy.lib.applock.ui.activity.AppLockSettingsActivity;

/**
 * The settings button in the app lock title bar: opens the app lock settings.
 */
public final class ToolbarSettingsClickListener implements TitleBar.ButtonClickListener {
    public final AppLockMainActivity activity;

    public ToolbarSettingsClickListener(AppLockMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
        // The main activity is the context, so settings opens above it and back returns to it.
        activity.startActivity(new Intent(activity, AppLockSettingsActivity.class));
    }
}
