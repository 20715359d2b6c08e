/*
 * Acts as the entry point to the app lock. A lazily created singleton holds the application
 * context and a LockedAppDao, through which locked packages are added and read. Lock settings live
 * in the "app_lock" SharedPreferences: lock_type chooses between pattern and PIN, and the matching
 * hash must be stored before a confirm screen starts. Changes to lock_enabled are also posted on
 * the default EventBus. getLaunchableApps and getLockedAppKeys both return AppInfo lists, so
 * callers can compare launchable packages with locked ones, and each list returned here leaves out
 * com.android.settings.
 */
package app.lock;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import applock.data.AppLockDatabase;
import applock.data.LockedAppDao;

import lockmodel.AppInfo;
import lockmodel.AppLockEntry;

import servicestart.ServiceStartCallback;

import org.greenrobot.eventbus.EventBus;

import app.servicestarter.ForegroundServiceStarter;

import app.core2.Logger;

import fancy.lib.applock.config.ConfigChangeController;
import fancy.lib.applock.service.AppLockMonitorService;
import fancy.lib.applock.ui.activity.ConfirmLockPatternActivity;
import fancy.lib.applock.ui.activity.ConfirmLockPinActivity;

import applockevent.LockEnabledChangedEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppLockManager {

    @SuppressLint("StaticFieldLeak")
    public static AppLockManager instance;
    public Context context;
    public LockedAppDao database;

    public AppLockManager() {
    }

    /**
     * Uses double-checked locking. The unsynchronized first check keeps later calls cheap, and the
     * second check inside the lock stops two threads that both saw null from building two
     * managers. The context from the first call is the one kept; contexts passed on later calls
     * are ignored.
     */
    public static AppLockManager getInstance(Context context) {
        if (AppLockManager.instance == null) {
            synchronized (AppLockManager.class) {
                if (AppLockManager.instance == null) {
                    AppLockManager installer = new AppLockManager();
                    installer.context = context.getApplicationContext();
                    installer.database =
                            new LockedAppDao(
                                    context, AppLockDatabase.getInstance(context));
                    AppLockManager.instance = installer;
                }
            }
        }
        return AppLockManager.instance;
    }

    /**
     * Starts the confirm screen for the stored lock type. Type 1 opens the pattern screen and type
     * 2 the PIN screen, each only when its stored hash is non-empty. Any other type, or a type
     * whose hash is missing, starts nothing and only logs an error. purpose, data and
     * stop_fingerprint travel as extras for the confirm activity.
     */
    public static void startLockVerification(Context context, int purpose, String data,
                                             boolean startAsNewTask,
                                             boolean stopFingerprintWhenLockStart, boolean excludeFromRecents) {

        SharedPreferences sharedPref = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // When the preferences object is null, the type falls back to 1, the pattern screen.
        int scanType = sharedPref == null ? 1 : sharedPref.getInt("lock_type", 1);

        Class clazz = null;
        if (scanType == 1) {

            SharedPreferences sharedPref2 = context.getSharedPreferences("app_lock",
                    Context.MODE_PRIVATE);
            String str = sharedPref2 == null ? null : sharedPref2.getString("pattern_code_hash", null);

            if (!TextUtils.isEmpty(str)) {
                clazz = ConfirmLockPatternActivity.class;
            }
        }
        if (scanType == 2) {

            SharedPreferences sharedPref3 = context.getSharedPreferences("app_lock",
                    Context.MODE_PRIVATE);
            String str = sharedPref3 == null ? null : sharedPref3.getString("pin_code_hash", null);

            if (!TextUtils.isEmpty(str)) {
                clazz = ConfirmLockPinActivity.class;
            }
        }
        if (clazz != null) {
            Intent intent = new Intent(context, clazz);
            intent.putExtra("purpose", purpose);
            intent.putExtra("data", data);
            intent.putExtra("stop_fingerprint", stopFingerprintWhenLockStart);
            if (startAsNewTask) {
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when the context
                // is not an Activity, such as the application context or a service.
                intent.addFlags(268435456);
            }
            if (excludeFromRecents) {
                // 8388608 is Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, which keeps the confirm
                // screen out of the recent-apps list.
                intent.addFlags(8388608);
            }
            context.startActivity(intent);
            return;
        }
        // Reached when no screen was chosen. For example, lock_type 2 with no PIN hash stored logs
        // "lockType: 2".
        Logger e = LOG;
        StringBuilder sb = new StringBuilder();
        sb.append("Unexpected lock type, lockType: ");
        sb.append(scanType);
        e.error(sb.toString(), null);
    }

    public static final Logger LOG = Logger.create(AppLockManager.class);

    /**
     * Inserts each package name as a locked_app row inside one transaction and returns how many
     * inserts gave a positive row id. SQLiteDatabase.insert returns -1 instead of throwing when a
     * row is rejected, so a rejected name is simply not counted and the loop goes on.
     */
    public final int insertLockedApps(ArrayList apps) {
        SQLiteDatabase sqLiteDatabase = this.database.helper.getWritableDatabase();
        int insertedCount = 0;

        int result2 = 0;
        try {
            // One transaction makes the batch all-or-nothing if an exception escapes the loop, and
            // avoids a separate commit for every row.
            sqLiteDatabase.beginTransaction();
            for (Iterator iterator = apps.iterator(); iterator.hasNext(); ) {
                String packageName = (String) iterator.next();
                ContentValues values = new ContentValues();
                values.put("package_name", packageName);

                if (sqLiteDatabase.insert("locked_app", null, values) > 0) ++insertedCount;
            }
            // The transaction is marked successful only after the loop, so if an exception skips
            // this line, endTransaction rolls back every row.
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            LockedAppDao.LOG.error(null, e);
            // The transaction is rolled back, so nothing counts as inserted.
            insertedCount = 0;
        } finally {
            sqLiteDatabase.endTransaction();
            // The result is read in finally, after the catch may have reset the count to zero.
            result2 = insertedCount;
        }

        // Config change 4 is sent only when at least one row went in, so an empty list or a fully
        // rejected batch notifies nobody.
        if (result2 > 0) {
            ConfigChangeController.sendConfigChanged(4, this.context);
        }
        return result2;
    }

    /**
     * Reads every row from queryLockedApps into AppLockEntry objects that carry the package name
     * and the disguise flag, skipping com.android.settings in any letter case. The cursor is
     * closed on both the normal and the failing path. On failure, an error from close is attached
     * as suppressed, so the caller sees the first error.
     */
    public final ArrayList getLockedApps() {
        ArrayList lockedApps = new ArrayList();
        Cursor cursor = this.database.queryLockedApps();
        int packageNameIndex = cursor.getColumnIndex("package_name");
        int disguiseLockIndex = cursor.getColumnIndex("disguise_lock");

        try {
            if (cursor.moveToFirst()) {
                do {
                    String packageName = cursor.getString(packageNameIndex);
                    if (!"com.android.settings".equalsIgnoreCase(packageName)) {

                        Object entry = AppLockEntry.DEFAULT;
                        int id = cursor.getColumnIndex("_id");
                        // A result without an _id column aborts the whole read with this exception
                        // rather than returning a partial list.
                        if (id < 0)
                            throw new IllegalArgumentException("No Column:_id");

                        long idLong = cursor.getLong(id);
                        // Only a stored value of exactly 1 counts as disguised; any other number,
                        // such as 2, gives false.
                        boolean disguiseLock = cursor.getInt(disguiseLockIndex) == 1;

                        AppLockEntry entry1 = new AppLockEntry();
                        entry1.packageName = packageName;
                        entry1.disguiseLock = disguiseLock;
                        lockedApps.add(entry1);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            try {
                cursor.close();
            } catch (Throwable suppressed) {
                e.addSuppressed(suppressed);
            }
            throw e;
        }

        cursor.close();
        return lockedApps;
    }

    /**
     * Lists packages that have a launcher activity, and returns an empty list if the package
     * manager query throws. Entries are gathered in a HashSet, so removing duplicates and the two
     * exclusions below both rely on AppInfo's equals and hashCode. Because of the set, the
     * returned order is unspecified.
     */
    public final ArrayList getLaunchableApps() {

        Context appContext = this.context;
        PackageManager packageManager = appContext.getPackageManager();
        Intent launcherIntent = new Intent("android.intent.action.MAIN");
        launcherIntent.addCategory("android.intent.category.LAUNCHER");

        Object activities;
        try {
            activities = packageManager.queryIntentActivities(launcherIntent, 0);
        } catch (Exception e) {
            activities = new ArrayList();
        }

        HashSet packages = new HashSet(((List) activities).size());
        Iterator iterator = ((Iterable) activities).iterator();

        while (iterator.hasNext()) {
            AppInfo appInfo = new AppInfo(((ResolveInfo) iterator.next()).activityInfo.packageName);
            packages.add(appInfo);
        }

        // This app's own package and the system settings package are removed, so neither is
        // offered for locking.
        AppInfo excluded = new AppInfo(appContext.getPackageName());
        packages.remove(excluded);
        excluded = new AppInfo("com.android.settings");
        packages.remove(excluded);
        return new ArrayList(packages);
    }

    /**
     * Follows the same cursor walk as getLockedApps but keeps only each package name, wrapped in
     * AppInfo as getLaunchableApps does. It also skips the settings package in any letter case and
     * closes the cursor on both paths.
     */
    public final ArrayList getLockedAppKeys() {
        ArrayList lockedApps = new ArrayList();
        Cursor cursor = this.database.queryLockedApps();
        int packageNameIndex = cursor.getColumnIndex("package_name");
        int disguiseLockIndex = cursor.getColumnIndex("disguise_lock");

        try {
            if (cursor.moveToFirst()) {
                do {
                    String packageName = cursor.getString(packageNameIndex);
                    if (!"com.android.settings".equalsIgnoreCase(packageName))
                        lockedApps.add(new AppInfo(packageName));
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            try {
                cursor.close();
            } catch (Throwable suppressed) {
                e.addSuppressed(suppressed);
            }
            throw e;
        }

        cursor.close();
        return lockedApps;
    }

    /**
     * Returns true only when a non-empty encrypted security answer is stored. A missing
     * preferences object or a missing key both give false.
     */
    public final boolean hasSecurityAnswer() {
        SharedPreferences sharedPref = this.context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        String str = sharedPref != null ? sharedPref.getString("encrypted_security_answer", null) : null;
        return !TextUtils.isEmpty(str);
    }

    /**
     * Saves lock_enabled with apply, which updates the in-memory preferences at once, so
     * subscribers that read the flag see the new value. The event is posted even when the editor
     * was null and nothing was saved.
     */
    public final void setLockEnabled(boolean enabled) {
        SharedPreferences sharedPref = this.context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref == null ? null : sharedPref.edit();
        if ((editor) != null) {
            editor.putBoolean("lock_enabled", enabled);
            editor.apply();
        }

        EventBus dispatcher = EventBus.getDefault();
        LockEnabledChangedEvent state = new LockEnabledChangedEvent();
        state.enabled = enabled;
        dispatcher.post(state);
    }

    /**
     * Sends the start_monitor action to AppLockMonitorService through ForegroundServiceStarter,
     * using the stored application context.
     */
    public final void startMonitorService() {
        Context appContext = this.context;
        Intent intent = new Intent(appContext, AppLockMonitorService.class);
        intent.setAction("start_monitor");
        ForegroundServiceStarter.getInstance(appContext).startService(intent, false, false, new ServiceStartCallback());
    }

}
