package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.core2.Logger;

import database.BaseDatabaseManager;
import database.SQLiteOpenHelperBase;

/**
 * Reads and writes the package_to_name table, which keeps the display name of each installed app
 * so the junk finder can still name an app's leftovers after it is removed.
 */
public final class AppNameDao extends BaseDatabaseManager {
    public static final Logger logger = Logger.forClass(AppNameDao.class);

    public AppNameDao(Context context) {
        // Every DAO shares the one process-wide helper for package_to_name.db.
        super(context, PackageToNameDatabase.getInstance(context));
    }

    public final boolean insertAppName(String appName, String packageName) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("app_name", appName);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        // insert returns -1 on failure, such as a second row for a package_name already present
        // (the column is UNIQUE). Use updateAppName for a known package.
        return db.insert("package_to_name", null, values) > 0;
    }

    public final boolean updateAppName(String appName, String packageName) {
        ContentValues values = new ContentValues();
        values.put("app_name", appName);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        // Returns false when no row has that package name; no row is added.
        return db.update("package_to_name", values, "package_name = ?", new String[]{packageName}) > 0;
    }

    /**
     * The database holding package_to_name; one instance per process.
     */
    public static final class PackageToNameDatabase extends SQLiteOpenHelperBase {
        public static volatile PackageToNameDatabase instance;

        public PackageToNameDatabase(Context context) {
            super(context, "package_to_name.db", 1);
        }

        public static PackageToNameDatabase getInstance(Context context) {
            // Double-checked locking: the volatile field makes the finished instance visible to
            // other threads.
            if (instance == null) {
                synchronized (PackageToNameDatabase.class) {
                    if (instance == null) {
                        // The application context, so the singleton holds no activity.
                        instance = new PackageToNameDatabase(context.getApplicationContext());
                    }
                }
            }
            return instance;
        }

        @Override
        public void registerCallbacks() {
            addCallback(new SQLiteOpenHelperBase.Table() {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // IF NOT EXISTS lets this run against a file whose table already exists.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `package_to_name` (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT NOT NULL UNIQUE, app_name TEXT)");
                }
            });
        }
    }
}
