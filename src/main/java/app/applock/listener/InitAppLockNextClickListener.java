/*
 * Moves app-lock setup from app selection to the lock pattern screen. The selected apps are stored
 * under a fixed key, the pattern screen is started, and the selection screen finishes.
 */
package app.applock.listener;

import android.content.Intent;
import android.view.View;

import app.servicestarter.ObjectStore;
import fancy.lib.applock.ui.activity.InitAppLockActivity;
import fancy.lib.applock.ui.activity.InitLockPatternActivity;

import java.util.HashSet;

public final class InitAppLockNextClickListener implements View.OnClickListener {
    public final InitAppLockActivity activity;

    public InitAppLockNextClickListener(InitAppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        InitAppLockActivity activity = this.activity;
        HashSet selectedApps = activity.adapter.selected;
        int defaultValue = InitLockPatternActivity.DEFAULT_VALUE;
        Intent intent = new Intent(activity, InitLockPatternActivity.class);
        // The selected apps are handed over to the pattern screen through the object store
        ObjectStore.getInstance().put(selectedApps, "init_applock_pattern://selected_apps");
        activity.startActivity(intent);
        // Finishing removes the selection screen from the back stack, so pressing back on the
        // pattern screen does not return to it.
        activity.finish();
    }
}
