package database;

import android.content.Context;

/**
 * Base of the data-access classes: the application context and the open helper of the database
 * they read and write (reachable as helper, dbHelper, openHelper or databaseHelper).
 */
public abstract class BaseDatabaseManager {
    public final Context context;
    public final SQLiteOpenHelperBase helper;
    public final SQLiteOpenHelperBase dbHelper;
    public final SQLiteOpenHelperBase openHelper;
    public final SQLiteOpenHelperBase databaseHelper;

    public BaseDatabaseManager(Context context, SQLiteOpenHelperBase helper) {
        // Only the application context is kept, so a manager that outlives an activity does not
        // hold it.
        this.context = context.getApplicationContext();
        // All four fields name the same helper, so any of them reaches one database.
        this.helper = helper;
        this.dbHelper = helper;
        this.openHelper = helper;
        this.databaseHelper = helper;
    }
}
