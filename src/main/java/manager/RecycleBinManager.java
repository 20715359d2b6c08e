package manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core2.Logger;
import app.core3.RecycleBinDirs;

import cursor.RecycledFileCursor;

import database.BaseDatabaseManager;
import database.SQLiteOpenHelperBase;

import fancy.lib.melmerel.model.RecycledFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The file recycle bin: cleaned files are moved into the app's bin folder under a random name and
 * recorded (source path, name in the bin, time, kind) in the file_recycle_bin table; they can be
 * restored to their source path or deleted for good.
 */
public final class RecycleBinManager {
    public static final Logger LOG = Logger.forClass(RecycleBinManager.class);
    public final Context context;
    public final RecycledFileDao dao;
    public final BaseDatabaseManager databaseManager;

    public RecycleBinManager(Context context) {
        this.context = context.getApplicationContext();
        this.dao = new RecycledFileDao(this.context, FileRecycleBinDatabase.getInstance(this.context));
        // The same object as dao, held through its base type.
        this.databaseManager = dao;
    }

    /**
     * All recorded files, newest deletion first.
     */
    public final List<RecycledFile> getRecycledFiles() {
        ArrayList<RecycledFile> list = new ArrayList<>();
        // Null columns read every column; the newest deletion comes first.
        Cursor cursor = dao.openHelper.getReadableDatabase().query("file_recycle_bin", null, null, null,
                null, null, "deleted_time DESC");
        // try-with-resources closes the wrapper even when reading a row throws.
        try (RecycledFileCursor recycledFileCursor = new RecycledFileCursor(cursor)) {
            // An empty table gives an empty list.
            if (recycledFileCursor.moveToFirst()) {
                do {
                    list.add(recycledFileCursor.getRecycledFile());
                } while (recycledFileCursor.moveToNext());
            }
        }
        return list;
    }

    /**
     * Deletes the file in the bin and its record; a file already gone only loses its record.
     */
    public final synchronized boolean deleteFile(RecycledFile file) {
        File recycled = RecycleBinDirs.getWhatsappFile(context, file.uuid);
        // A missing file is not an error; a failed delete keeps the record, so the entry stays
        // listed.
        if (recycled.exists() && !recycled.delete()) {
            LOG.error("Fail to delete recycled file, path: " + recycled.getAbsolutePath(), null);
            return false;
        }
        return removeRecord(file);
    }

    /**
     * Drops only the row; any file in the bin is left in place.
     */
    public final boolean removeRecord(RecycledFile file) {
        return dao.delete(file);
    }

    /**
     * Reads and writes rows of file_recycle_bin.
     */
    public static final class RecycledFileDao extends BaseDatabaseManager {
        public RecycledFileDao(Context context, SQLiteOpenHelperBase helper) {
            super(context, helper);
        }

        public final long insert(RecycledFile file) {
            ContentValues values = new ContentValues();
            values.put("source_path", file.sourcePath);
            values.put("uuid", file.uuid);
            values.put("deleted_time", file.deletedTime);
            values.put("type", file.kind);
            SQLiteDatabase db = openHelper.getWritableDatabase();
            long id = db.insert("file_recycle_bin", null, values);
            // insert returns -1 on failure; the id is stored only for a real row.
            if (id > 0) {
                file.id = id;
            }
            return id;
        }

        public final boolean delete(RecycledFile file) {
            SQLiteDatabase db = openHelper.getWritableDatabase();
            // A row read back carries its id; an entry with no id (0 or less) is matched by uuid
            // instead.
            if (file.id > 0) {
                return db.delete("file_recycle_bin", "_id = ?", new String[]{String.valueOf(file.id)}) > 0;
            }
            return db.delete("file_recycle_bin", "uuid = ?", new String[]{file.uuid}) > 0;
        }
    }

    /**
     * The database holding file_recycle_bin; one instance per process.
     */
    public static final class FileRecycleBinDatabase extends SQLiteOpenHelperBase {
        public static volatile FileRecycleBinDatabase instance;

        public FileRecycleBinDatabase(Context context) {
            // Schema version 1; a change to the table needs a higher number.
            super(context, "file_recycle_bin.db", 1);
        }

        public static FileRecycleBinDatabase getInstance(Context context) {
            if (instance == null) {
                synchronized (FileRecycleBinDatabase.class) {
                    if (instance == null) {
                        // The application context, so the shared helper keeps no activity alive.
                        instance = new FileRecycleBinDatabase(context.getApplicationContext());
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
                    // IF NOT EXISTS lets this run on a database that already has the table; type
                    // is 0 when a row leaves it out.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `file_recycle_bin` (_id INTEGER PRIMARY KEY AUTOINCREMENT, source_path TEXT NOT NULL, uuid TEXT NOT NULL, deleted_time INTEGER NOT NULL, type INTEGER NOT NULL DEFAULT 0)");
                }
            });
        }
    }
}
