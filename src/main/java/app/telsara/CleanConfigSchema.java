/*
 * Defines the notification_clean_config table: an autoincrement id, a unique non-null package
 * name, an intercept type defaulting to 0, and an index on package name. Both statements use IF
 * NOT EXISTS, so running onCreate on an existing database changes nothing.
 */
package app.telsara;

import android.database.sqlite.SQLiteDatabase;

import database.SQLiteOpenHelperBase;

public final class CleanConfigSchema extends SQLiteOpenHelperBase.Table {
    @Override
    public final void onCreate(SQLiteDatabase db) {
        final StringBuilder tableBuilder = new StringBuilder();
        // The table name is written literally here but taken from TABLE_NAME in the index
        // statement; the two must change together.
        tableBuilder.append("CREATE TABLE IF NOT EXISTS `notification_clean_config` (_id INTEGER PRIMARY KEY" +
                " AUTOINCREMENT");
        tableBuilder.append(", " + Columns.PACKAGE_NAME + " TEXT NOT NULL UNIQUE");
        tableBuilder.append(", " + Columns.INTERCEPTION_TYPE + " INTEGER NOT NULL DEFAULT 0");
        tableBuilder.append(")");
        db.execSQL(tableBuilder.toString());

        db.execSQL("CREATE INDEX IF NOT EXISTS " + TABLE_INDEX_PACKAGE_NAME
                + " ON " + TABLE_NAME + " (" + Columns.PACKAGE_NAME + ");");
    }

    /**
     * A version change leaves this table as it is.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int version) {

    }
    // Table notification_clean_config
    public static final String TABLE_NAME = "notification_clean_config";
    public static final String TABLE_INDEX_PACKAGE_NAME = "telsaRaAppsConfigPackageNameIndex";
    public static class Columns {
        public static final String PACKAGE_NAME = "package_name";
        public static final String INTERCEPTION_TYPE = "intercept_type";
    }
}
