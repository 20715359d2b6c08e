/*
 * Schema callback that creates the compressed-record table when the database is created and leaves
 * upgrades as a no-op.
 */
package app.video;

import android.database.sqlite.SQLiteDatabase;

import database.SQLiteOpenHelperBase;

public final class VideoRecordCallback extends SQLiteOpenHelperBase.Callback {

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this statement rerun without failing on an existing table; both
        // paths, the timestamp and both sizes reject null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `video_compressed_record` (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "compressed_path TEXT NOT NULL, " +
                "original_path TEXT NOT NULL, " +
                "record_timestamp BIGINT NOT NULL, " +
                "compressed_size BIGINT NOT NULL, " +
                "original_size BIGINT NOT NULL )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int version) {

    }
}
