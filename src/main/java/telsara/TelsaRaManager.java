package telsara;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import androidx.core.app.JobIntentService;

import fancy.lib.telsara.service.SyncNCConfigJobIntentService;

import app.core2.Logger;
import app.telsara.CleanConfigDao;
import app.telsara.CleanConfigSchema;
import app.telsara.JunkNotificationDao;
import app.telsara.NotificationManageSchema;
import app.telsara.TelsaRaDatabase;

import packageinfo.PackageItem;

/**
 * The notification cleaner: its on/off state, the per-app intercept config (table
 * notification_clean_config) and the caught notifications (table notification_manage), with the
 * tap intents of the caught notifications kept in memory.
 */
public final class TelsaRaManager {
    public static final Logger logger = Logger.forClass(TelsaRaManager.class);
    public static final Logger LOG = logger;
    @SuppressLint("StaticFieldLeak")
    public static volatile TelsaRaManager instance;

    public final Context context;
    public TelsaRaConfig settings;
    public TelsaRaConfig state;
    public final CleanConfigDao dbHelper;
    public final JunkNotificationDao databaseManager;
    public final HashMap<String, PendingIntent> pendingIntents = new HashMap<>();

    public TelsaRaManager(Context context) {
        this.context = context.getApplicationContext();
        this.dbHelper = new CleanConfigDao(this.context, TelsaRaDatabase.getInstance(this.context));
        this.databaseManager = new JunkNotificationDao(this.context);
        reload();
    }

    /**
     * The context is used only on the first call; later calls ignore it.
     */
    public static TelsaRaManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TelsaRaManager.class) {
                if (instance == null) {
                    instance = new TelsaRaManager(context);
                }
            }
        }
        return instance;
    }

    /** Reads the on/off state again. */
    public void reload() {
        // TelsaRaConfig reads preferences on each call, so this only replaces the wrapper;
        // settings and state are the same object.
        settings = new TelsaRaConfig(context);
        state = settings;
    }

    /** Switches the cleaner on; the listener service then collects the current notifications. */
    public void enable() {
        TelsaRaConfig.setTelsaRaEnabled(context, true);
        // The per-app configs are brought in line with the installed apps.
        JobIntentService.enqueueWork(context, SyncNCConfigJobIntentService.class, 1005, new Intent());
        // The event is posted after the flag is written, so subscribers already read it as on.
        EventBus.getDefault().post(new TelsaRaEnabledEvent());
    }

    /** Switches the cleaner off; the ongoing notification goes away. */
    public void disable() {
        TelsaRaConfig.setTelsaRaEnabled(context, false);
        // The event is posted after the flag is written, so subscribers already read it as off.
        EventBus.getDefault().post(new TelsaRaDisabledEvent());
    }

    /**
     * The default config of a package that has no stored row: notifications of other apps are
     * caught, except those of this app and of system apps.
     */
    public PackageItem getConfig(String packageName) {
        PackageItem item = new PackageItem(packageName);
        // 1 means caught and 0 means let through, as the rules below set them.
        item.interceptType = 1;
        // A null package gets 0 and no alias.
        if (packageName == null || packageName.equals(context.getPackageName())) {
            item.interceptType = 0;
            return item;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            item.alias = String.valueOf(context.getPackageManager().getApplicationLabel(info));
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                item.interceptType = 0;
            }
        } catch (PackageManager.NameNotFoundException e) {
            item.alias = packageName;
        }
        return item;
    }

    /** Stores the default config of a newly installed app. */
    public boolean addConfig(String packageName) {
        ContentValues values = new ContentValues();
        values.put(CleanConfigSchema.Columns.PACKAGE_NAME, packageName);
        values.put(CleanConfigSchema.Columns.INTERCEPTION_TYPE, getConfig(packageName).interceptType);
        // insert returns -1 on failure, which gives false.
        return dbHelper.helper.getWritableDatabase().insert(CleanConfigSchema.TABLE_NAME, null, values) >= 0;
    }

    public boolean removeConfig(String packageName) {
        // True only if a row was deleted; a package with no row gives false.
        return dbHelper.helper.getWritableDatabase().delete(CleanConfigSchema.TABLE_NAME, CleanConfigSchema.Columns.PACKAGE_NAME + "=?", new String[]{packageName}) > 0;
    }

    /** The stored configs of all apps, by app name. */
    public ArrayList<PackageItem> loadConfigs() {
        ArrayList<PackageItem> items = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        // The cursor is closed by try-with-resources, even when an exception is thrown.
        try (Cursor cursor = dbHelper.helper.getReadableDatabase().query(CleanConfigSchema.TABLE_NAME, null, null, null, null, null, null)) {
            int packageIndex = cursor.getColumnIndex(CleanConfigSchema.Columns.PACKAGE_NAME);
            int typeIndex = cursor.getColumnIndex(CleanConfigSchema.Columns.INTERCEPTION_TYPE);
            while (cursor.moveToNext()) {
                PackageItem item = new PackageItem(cursor.getString(packageIndex));
                item.interceptType = cursor.getInt(typeIndex);
                try {
                    // The label is looked up per row; an uninstalled app falls back to its package
                    // name.
                    item.alias = String.valueOf(packageManager.getApplicationLabel(packageManager.getApplicationInfo(item.packageName, 0)));
                } catch (PackageManager.NameNotFoundException e) {
                    item.alias = item.packageName;
                }
                items.add(item);
            }
        }
        // Sorted by shown name, ignoring case.
        items.sort((a, b) -> String.CASE_INSENSITIVE_ORDER.compare(a.alias, b.alias));
        return items;
    }

    /**
     * Stores a caught notification and returns its id in this app (-1 if it could not be stored);
     * title and text are the notification's.
     */
    public int addNotification(String packageName, int notificationId, String title, String text, long postTime) {
        ContentValues values = new ContentValues();
        values.put(NotificationManageSchema.Columns.PACKAGE_NAME, packageName);
        values.put(NotificationManageSchema.Columns.TITLE, title);
        values.put(NotificationManageSchema.Columns.DESCRIPTION, text);
        values.put(NotificationManageSchema.Columns.TIME, postTime);
        long rowId = databaseManager.dbHelper.getWritableDatabase().insert(NotificationManageSchema.TABLE_NAME, null, values);
        // A negative row id means the insert failed; no id is written then.
        if (rowId < 0) {
            return -1;
        }
        // The row id doubles as the notification id the list works with.
        ContentValues idValues = new ContentValues();
        idValues.put(NotificationManageSchema.Columns.NOTIFICATION_ID, rowId);
        databaseManager.dbHelper.getWritableDatabase().update(NotificationManageSchema.TABLE_NAME, idValues, "_id=?", new String[]{String.valueOf(rowId)});
        // The id is the row id narrowed to int; it matches the stored value only while row ids
        // stay within int range.
        return (int) rowId;
    }

    /** Removes all caught notifications. */
    public boolean clearNotifications() {
        // Intents are dropped first, even if the table turns out empty.
        pendingIntents.clear();
        // Returns false when there was nothing to delete.
        return databaseManager.dbHelper.getWritableDatabase().delete(NotificationManageSchema.TABLE_NAME, null, null) > 0;
    }
}
