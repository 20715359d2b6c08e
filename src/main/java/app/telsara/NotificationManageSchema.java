/*
 * Defines the notification_manage table and its two indexes, on package name and on notification
 * id. Every statement uses IF NOT EXISTS, so repeating onCreate changes nothing. TelsaRaDatabase
 * registers this schema, and JunkNotificationDao reads the table through these column constants.
 */
package app.telsara;

import android.database.sqlite.SQLiteDatabase;

import database.SQLiteOpenHelperBase;

public final class NotificationManageSchema extends SQLiteOpenHelperBase.Table {
    @Override
    public final void onCreate(SQLiteDatabase db) {
        final StringBuilder tableBuilder = new StringBuilder();
        // This literal table name must match TABLE_NAME, which the index statements and
        // JunkNotificationDao use.
        tableBuilder.append("CREATE TABLE IF NOT EXISTS `notification_manage` (_id INTEGER PRIMARY KEY" +
                " AUTOINCREMENT");
        // pkg is the only NOT NULL column with no default, so an insert without it fails.
        tableBuilder.append(", " + Columns.PACKAGE_NAME + " TEXT NOT NULL");
        tableBuilder.append(", " + Columns.NOTIFICATION_ID + " INTEGER NOT NULL DEFAULT 0");
        tableBuilder.append(", " + Columns.DESCRIPTION + " TEXT DEFAULT NULL");
        tableBuilder.append(", " + Columns.TITLE + " TEXT DEFAULT NULL");
        // SQLite gives a column declared LONG numeric affinity, so integer times are stored as
        // integers; 0 is used when none is given.
        tableBuilder.append(", " + Columns.TIME + " LONG NOT NULL DEFAULT 0");
        tableBuilder.append(", " + Columns.PICTURE_HAVE + " INTEGER NOT NULL DEFAULT 0");
        tableBuilder.append(", " + Columns.PICTURE_W + " INTEGER NOT NULL DEFAULT 0");
        tableBuilder.append(", " + Columns.PICTURE_H + " INTEGER NOT NULL DEFAULT 0");

        tableBuilder.append(")");
        db.execSQL(tableBuilder.toString());

        db.execSQL("CREATE INDEX IF NOT EXISTS " + TABLE_INDEX_PACKAGE_NAME
                + " ON " + TABLE_NAME + " (" + Columns.PACKAGE_NAME + ");");

        // Second index, on notification_id.
        db.execSQL("CREATE INDEX IF NOT EXISTS " + TABLE_INDEX_NOTIFICATION_ID
                + " ON " + TABLE_NAME + " (" + Columns.NOTIFICATION_ID + ");");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int version) {

    }

    // Table notification_manage
    public static final String TABLE_NAME = "notification_manage";
    public static final String TABLE_INDEX_PACKAGE_NAME = "junkNotificationInfoPackageNameIndex";
    public static final String TABLE_INDEX_NOTIFICATION_ID = "junkNotificationInfoNotificationIdIndex";

    /**
     * The SQL names differ from the constant names. Changing a value alters the schema only for
     * newly created databases, because onUpgrade does nothing.
     */
    public static class Columns {
        public static final String PACKAGE_NAME = "pkg";
        public static final String NOTIFICATION_ID = "notification_id";
        public static final String DESCRIPTION = "des";
        public static final String TITLE = "title";
        public static final String TIME = "time";
        public static final String PICTURE_HAVE = "have_bmp";
        public static final String PICTURE_H = "bmp_h";
        public static final String PICTURE_W = "bmp_w";
    }
}
