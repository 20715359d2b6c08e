/*
 * Runs an app-lock task chosen by an integer type on whichever thread executes it, and the target
 * object's real type depends on that task type. Type 0 treats the target as the developer screen
 * and empties the locked-app table, and other types return without doing anything.
 */
package app.applock.listener;

import app.lock.AppLockManager;
import fancy.lib.applock.config.ConfigChangeController;
import fancy.lib.applock.ui.activity.AppLockDeveloperActivity;

public final class AppLockBackgroundTask implements Runnable {
    public final int taskType;
    public final Object target;

    public AppLockBackgroundTask(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        Object target = this.target;
        // 0 clears all locked apps; any other type notifies the callback unless released
        switch (taskType) {
            case 0:
                {
                    AppLockDeveloperActivity activity = (AppLockDeveloperActivity) target;
                    int defaultMode = AppLockDeveloperActivity.DEFAULT_MODE;
                    activity.getClass();
                    AppLockManager appLockManager = AppLockManager.getInstance(activity);
                    // A delete with a null where clause removes every row and returns how many
                    // rows went. The config-change signal 4 is sent only when at least one row was
                    // removed, so an already empty table sends nothing.
                    if (appLockManager.database.helper.getWritableDatabase().delete("locked_app", null, null) > 0) {
                        ConfigChangeController.sendConfigChanged(4, appLockManager.context);
                    }
                    return;
                }
            default:
        }
    }
}
