/*
 * Routes a request to open the app lock to the right screen based on saved state, and keeps one
 * process-wide instance holding the application context and a lock storage object. openAppLock
 * reads the "app_lock" preferences in order: whether setup is done, which lock type is chosen, and
 * whether a hash exists for that type. It then starts the setup screen, a lock verification, or
 * the main app-lock screen.
 */
package app.applock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core2.Logger;
import android.content.Intent;

import fancy.lib.applock.ui.activity.AppLockMainActivity;
import fancy.lib.applock.ui.activity.InitAppLockActivity;

public final class AppLockManager {

    @SuppressLint("StaticFieldLeak")
    public static AppLockManager instance;
    public Context appContext;
    public app.lock.AppLockManager lockStorage;

    /**
     * Double-checked locking builds the instance once; later calls ignore their context argument
     * and return the stored instance.
     */
    public static AppLockManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppLockManager.class) {
                if (instance == null) {
                    AppLockManager applockmanager = new AppLockManager();
                    // The application context is kept rather than the caller's, so the static
                    // instance does not hold on to an activity.
                    applockmanager.appContext = context.getApplicationContext();
                    applockmanager.lockStorage = app.lock.AppLockManager.getInstance(context);
                    instance = applockmanager;
                }
            }
        }
        return instance;
    }

    static {
        Logger.create(AppLockManager.class);
    }

    public static void openAppLock(Activity activity) {
        Context context = activity;
        SharedPreferences sharedpreferences = context.getSharedPreferences("app_lock", 0);
        boolean flag;
        if (sharedpreferences == null) {
            flag = true;
        } else
        {
            flag = !sharedpreferences.getBoolean("inited", false);
        }
        // Setup has not finished because the flag is missing or false, so the setup screen opens
        // first.
        if (flag) {
            activity.startActivity(new Intent(activity, InitAppLockActivity.class));
            return;
        }
        SharedPreferences sharedpreferences1 = context.getSharedPreferences("app_lock", 0);
        int lockType;
        if (sharedpreferences1 == null) {
            lockType = 1;
        } else {
            lockType = sharedpreferences1.getInt("lock_type", 1);
        }
        // Type 1 with a stored pattern hash asks for verification; type 1 without one falls
        // through to the check below, which opens the main screen because 1 is not 2.
        if (lockType == 1) {
            SharedPreferences sharedpreferences2 = context.getSharedPreferences("app_lock", 0);
            if (!TextUtils.isEmpty(sharedpreferences2 == null ? null : sharedpreferences2.getString("pattern_code_hash", null))) {
                app.lock.AppLockManager.startLockVerification(activity, 1, null, false, true, false);
                return;
            }
        }
        if (lockType != 2) {
            activity.startActivity(new Intent(activity, AppLockMainActivity.class));
            return;
        }
        SharedPreferences sharedpreferences2 = context.getSharedPreferences("app_lock", 0);
        if (TextUtils.isEmpty(sharedpreferences2 == null ? null : sharedpreferences2.getString("pin_code_hash", null))) {
            activity.startActivity(new Intent(activity, AppLockMainActivity.class));
            return;
        }
        app.lock.AppLockManager.startLockVerification(activity, 1, null, false, true, false);
    }
}
