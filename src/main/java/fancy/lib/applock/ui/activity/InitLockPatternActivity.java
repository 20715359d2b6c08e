/*
 * Final step of first-time app-lock setup when the user picks a pattern. onCreate takes the apps
 * chosen earlier from ObjectStore. onPatternChosen starts a PatternSaveTask through TaskExecutor;
 * the task's doWork stores the lock type, the pattern hash and the locked package names and marks
 * setup as done. Its onResult turns the lock on, starts the monitor service and opens
 * AppLockMainActivity. onDestroy detaches the callback and cancels the task, so a result arriving
 * later does nothing.
 */
package fancy.lib.applock.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;

import app.servicestarter.ObjectStore;
import app.lock.AppLockManager;
import app.lock.DigestUtils;
import applockconfig.AppLockPreferences;
import app.core2.Logger;
import app.core2.TaskExecutor;
import app.task.TrackedAsyncTask;

import lockmodel.AppInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import flow.SetupFlowPage;


public class InitLockPatternActivity extends ChooseLockPatternActivity implements SetupFlowPage {
    /**
     * Used as the length of the empty Void array handed to TaskExecutor.
     */
    public static final int DEFAULT_VALUE;
    public Set<AppInfo> selectedApps;
    public PatternSaveTask saveTask;
    public final SaveTaskCallback saveTaskListener = new SaveTaskCallback(this);

    public static final class PatternSaveTask extends TrackedAsyncTask {
        @SuppressLint("StaticFieldLeak")
        public Context context;
        public String pattern;
        public Set<AppInfo> selectedApps;
        /**
         * onResult acts only while this is non-null; onDestroy sets it to null.
         */
        public SaveTaskCallback callback;

        @Override
        public final void onTaskStart() {
        }

        @Override
        public final void onResult(Object obj) {
            Void result = (Void) obj;
            SaveTaskCallback saveTaskCallback = callback;
            if (saveTaskCallback != null) {
                InitLockPatternActivity initLockPatternActivity = saveTaskCallback.activity;
                AppLockManager.getInstance(initLockPatternActivity).setLockEnabled(true);
                AppLockManager.getInstance(initLockPatternActivity).startMonitorService();
                initLockPatternActivity.startActivity(new Intent(initLockPatternActivity, AppLockMainActivity.class));
                initLockPatternActivity.finish();
            }
        }

        @Override
        public final Object doWork(Object[] input) {
            Void[] voids = (Void[]) input;
            Context context = this.context;
            String pattern = this.pattern;
            Logger logger = DigestUtils.log;
            SharedPreferences sharedPrefs = context.getSharedPreferences("app_lock", 0);
            // The stored lock type is overwritten with 1 only when it differs; null preferences
            // count as 1, so nothing is written then.
            int lockType = sharedPrefs == null ? 1 : sharedPrefs.getInt("lock_type", 1);
            if (lockType != 1) {
                AppLockPreferences.getInstance(context).setLockType(1);
            }
            // The pattern is stored as the result of DigestUtils.digest2, never as plain text.
            AppLockPreferences.getInstance(context).setLockPatternHash(DigestUtils.digest2(pattern));
            Collection<AppInfo> collection = selectedApps;
            // A null selection inserts no apps; otherwise each AppInfo contributes its package
            // name in the set's iteration order.
            if (collection != null) {
                ArrayList arrayList = new ArrayList(collection.size());
                for (AppInfo appInfo : collection) {
                    arrayList.add(appInfo.packageName);
                }
                AppLockManager.getInstance(context).insertLockedApps(arrayList);
            }
            SharedPreferences sharedPrefs2 = context.getSharedPreferences("app_lock", 0);
            // "inited" is written only when an editor is available, and apply saves it in the
            // background.
            Editor edit = sharedPrefs2 == null ? null : sharedPrefs2.edit();
            if (edit != null) {
                edit.putBoolean("inited", true);
                edit.apply();
            }
            return null;
        }
    }

    public final class SaveTaskCallback {
        final InitLockPatternActivity activity;

        SaveTaskCallback(InitLockPatternActivity initLockPatternActivity) {
            activity = initLockPatternActivity;
        }
    }

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onPatternChosen(String pattern) {
        Set set = selectedApps;
        PatternSaveTask patternSaveTask = new PatternSaveTask();
        // The application context keeps the background task from holding a reference to the
        // activity.
        patternSaveTask.context = getApplicationContext();
        patternSaveTask.pattern = pattern;
        patternSaveTask.selectedApps = set;
        saveTask = patternSaveTask;
        saveTask.callback = saveTaskListener;
        TaskExecutor.execute(saveTask, new Void[DEFAULT_VALUE]);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // selectedApps is null when nothing was stored under this key, and doWork then inserts no
        // apps.
        selectedApps = (Set) ObjectStore.getInstance().take("init_applock_pattern://selected_apps");
    }

    @Override
    public final void onDestroy() {
        // The callback is cleared before cancel, so even a task that still completes will not
        // start activities from a destroyed screen.
        if (saveTask != null) {
            saveTask.callback = null;
            saveTask.cancel(true);
            saveTask = null;
        }
        super.onDestroy();
    }
}
