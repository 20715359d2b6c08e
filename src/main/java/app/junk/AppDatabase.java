/*
 * Builds and reads a bundled SQLite table named jp. On first use, openDatabase rebuilds the
 * database file from a raw zipped resource through copyFromResources, then opens it read-only once
 * and caches the handle. queryByType turns rows of one type into ResourceEntry objects. The file's
 * existence marks a finished build, so copyFromResources builds in a temp file and renames it into
 * place last. Singleton creation, building and opening each use double-checked locking on the
 * class.
 */
package app.junk;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import fancybattery.clean.security.phonemaster.R;

import app.core2.Logger;
import app.core3.RecycleBinDirs;
import app.core3.XorBase64Decoder;
import app.mireria.MireRiaUtil;
import util.IoUtils;
import app.pool.LruPool;
import app.resources.ResourceEntry;
import app.servicestarter.StubHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.zip.ZipInputStream;

// Database operations are handled by the AppDatabase
public final class AppDatabase {
  public static final Logger LOG = Logger.forClass(AppDatabase.class);
  @SuppressLint("StaticFieldLeak")
  public static volatile AppDatabase instance;
  public final Context context;
  public final LruPool helper;
  public volatile SQLiteDatabase database;

  public AppDatabase(Context context0) {
    // Keeps the application context so the static singleton does not hold on to an Activity.
    this.context = context0.getApplicationContext();
    this.helper = new LruPool();
  }

  /**
   * Only the first caller's context is used; later calls return the same instance and ignore their
   * argument.
   */
  public static AppDatabase getInstance(Context context) {
    if (instance == null) {
      synchronized(AppDatabase.class) {
        if (instance == null) {
          instance = new AppDatabase(context);
        }
      }
    }

    return instance;
  }
  public final SQLiteDatabase openDatabase() {
    Context ctx = this.context;
    Logger binDirsLog = RecycleBinDirs.log;
    File dbFile = new File(ctx.getFilesDir(),
        "jp/jp_20180921185809");
    // Existence is re-checked inside the lock so only one thread builds the file while others wait
    // and then skip the build.
    if (!dbFile.exists()) {
      synchronized(AppDatabase.class) {
        if (!dbFile.exists()) {
          File par = dbFile.getParentFile();
          if (par.exists()) {
            // An existing parent directory goes through MireRiaUtil.clearDirectory before the
            // build; a missing one is created, and failure to create it is only logged.
            MireRiaUtil.clearDirectory(par);
          } else if (!par.mkdirs()) {
            LOG.error("Fail to make dir, path: " + par.getAbsolutePath(),
                (Throwable) null);
          }

          // A failed build is only logged here; the exists check below decides what the caller
          // gets.
          if (!this.copyFromResources(dbFile)) {
            LOG.error("Fail to prepare jp", (Throwable) null);
          }
        }
      }
    }

    // Returns null when the file is still absent, so every caller must handle null.
    if (!dbFile.exists()) {
      LOG.error("Fail to get pdb!", (Throwable) null);
      return null;
    } else {
      if (this.database == null) {
        synchronized(AppDatabase.class) {
          if (this.database == null) {
            // Flag 1 is SQLiteDatabase.OPEN_READONLY; the handle is opened once and reused by all
            // later calls.
            this.database = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(),
                (SQLiteDatabase.CursorFactory) null, 1);
          }
        }
      }

      return this.database;
    }
  }

  /**
   * Returns at most 2000 rows whose c1 equals type, ordered by _id. Returns null both when the
   * database cannot be opened and when no row matches, never an empty list.
   */
  public final ArrayList queryByType(int type) {
    Context ctx = this.context;
    SQLiteDatabase helper = this.openDatabase();
    ArrayList list = null;
    if (helper == null) {
      LOG.error("Fail to get jpdb!", (Throwable) null);
      return null;
    } else {
      StubHelper.setReserved(StubHelper.isSupported() ? 1 : 0);
      this.helper.getClass();
      String[] selectionArgs = {String.valueOf(type)};
      String selection = "c1 = ? ";
      String orderBy = "_id ASC";

      Cursor cursor = helper.query("jp", null, selection, selectionArgs, null, null, orderBy, "2000");
      try {
        if (cursor.moveToFirst()) {
          int columnIndex = cursor.getColumnIndex("_id");
          int columnIndex2 = cursor.getColumnIndex("c1");
          int columnIndex3 = cursor.getColumnIndex("c2");
          int columnIndex4 = cursor.getColumnIndex("c3");
          int columnIndex5 = cursor.getColumnIndex("c4");
          int columnIndex6 = cursor.getColumnIndex("c5");
          list = new ArrayList(cursor.getCount());

          do {
            ResourceEntry entry = new ResourceEntry();
            entry.id = cursor.getInt(columnIndex);
            entry.type = cursor.getInt(columnIndex2);
            // Columns c2, c3 and c4 are each passed through XorBase64Decoder.decode with the
            // context before being stored on the entry.
            entry.path = XorBase64Decoder.decode(ctx, cursor.getString(columnIndex3));
            entry.name = XorBase64Decoder.decode(ctx, cursor.getString(columnIndex4));
            entry.pkg = XorBase64Decoder.decode(ctx, cursor.getString(columnIndex5));
            cursor.getInt(columnIndex6);
            list.add(entry);
          } while(cursor.moveToNext());
        }
      } catch (Throwable e) {
        if (cursor != null) {
          try {
            cursor.close();
          } catch (Throwable suppressed) {
            e.addSuppressed(suppressed);
          }
        }

        throw e;
      }

      if (cursor != null) {
        cursor.close();
      }

      return list;
    }
  }

  /**
   * Maps a DbRecord onto c1..c5. A null or empty value2 or value3 leaves c3 or c4 unset, so the
   * column stays NULL. For example, type 4, value1 "x", enabled true stores c1=4, c2=x, c5=1.
   * insertOrThrow raises SQLException when the insert fails.
   */
  public static long insertRecord(SQLiteDatabase sqLiteDatabase, AppDatabase.DbRecord record) {
    StubHelper.setReserved(StubHelper.isSupported() ? 1 : 0);
    ContentValues values = new ContentValues();
    values.put("c1", record.type);
    values.put("c2", record.value1);
    if (!TextUtils.isEmpty(record.value2)) {
      values.put("c3", record.value2);
    }

    if (!TextUtils.isEmpty(record.value3)) {
      values.put("c4", record.value3);
    }

    values.put("c5", record.enabled ? 1 : 0);
    return sqLiteDatabase.insertOrThrow("jp", null, values);
  }

  // Builds the database at outputFile from the bundled zipped resource, writing to a temp file first.
  public final boolean copyFromResources(File outputFile) {
    // The table is built under a .temp name so outputFile only appears once all rows are
    // committed.
    File tmpFile = new File(outputFile.getAbsolutePath() + ".temp");
    SQLiteDatabase sqLiteDatabase = null;
    BufferedReader reader = null;
    try {
      ZipInputStream zipInputStream = new ZipInputStream(new XorInputStream(
          this.context.getResources().openRawResource(R.raw.jp_20180921185809)));
      reader = new BufferedReader(new InputStreamReader(zipInputStream));
      sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(tmpFile, (SQLiteDatabase.CursorFactory) null);
      sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `jp` (_id INTEGER PRIMARY KEY AUTOINCREMENT, c1 INTEGER NOT NULL, c2 TEXT NOT NULl, c3 TEXT, c4 TEXT, c5 INTEGER NOT NULL DEFAULT 1)");
      sqLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS jppnIndex ON jp (c4);");
      // Positions the stream at the first zip entry; no later entry is read.
      zipInputStream.getNextEntry();
      StubHelper.setReserved(StubHelper.isSupported() ? 1 : 0);
      try {
        // All inserts share one transaction; if anything throws before setTransactionSuccessful,
        // endTransaction rolls every row back.
        sqLiteDatabase.beginTransaction();
        // One record object is reused for every line, so each branch resets the fields it does not
        // fill to keep values from the previous line out.
        DbRecord record = new DbRecord();
        String row;
        while ((row = reader.readLine()) != null) {
          // Fields are split on single spaces, and the count required depends on the type: 5 for
          // types 1 and 2, 4 for type 3, 3 for type 4. Other counts or types are skipped without
          // logging. For example, "3 a b 1" stores c1=3, c2=a, c3=b, c4 NULL, c5=1.
          String[] components = row.split(" ");
          if (components.length < 1) {
            continue;
          }
          int type = Integer.parseInt(components[0]);
          if (type == 1 || type == 2) {
            if (components.length == 5) {
              record.type = type;
              record.value1 = components[1];
              record.value2 = components[2];
              record.value3 = components[3];
              record.enabled = "1".equals(components[4]);
              if (insertRecord(sqLiteDatabase, record) <= 0L) {
                LOG.error("Fail to parse, line: " + row, (Throwable) null);
              }
            }
          } else if (type == 3) {
            if (components.length == 4) {
              record.type = type;
              record.value1 = components[1];
              record.value2 = components[2];
              record.value3 = null;
              record.enabled = "1".equals(components[3]);
              if (insertRecord(sqLiteDatabase, record) <= 0L) {
                LOG.error("Fail to parse, line: " + row, (Throwable) null);
              }
            }
          } else if (type == 4 && components.length == 3) {
            record.type = type;
            record.value1 = components[1];
            record.value2 = null;
            record.value3 = null;
            record.enabled = "1".equals(components[2]);
            if (insertRecord(sqLiteDatabase, record) <= 0L) {
              LOG.error("Fail to parse, line: " + row, (Throwable) null);
            }
          }
        }
        sqLiteDatabase.setTransactionSuccessful();
      } finally {
        sqLiteDatabase.endTransaction();
      }
    } catch (IOException | SQLException e) {
      LOG.error((String) null, e);
      return false;
    } finally {
      if (sqLiteDatabase != null) {
        sqLiteDatabase.close();
      }
      IoUtils.close(reader);
    }
    // Returns true only if the temp file was renamed onto outputFile.
    boolean renamed = tmpFile.renameTo(outputFile);
    if (!renamed) {
      LOG.error("Failed to rename file, " + tmpFile.getAbsolutePath() + " -> "
          + outputFile.getAbsolutePath(), (Throwable) null);
    }
    return renamed;
  }

  public static final class DbRecord {
    public int type;
    public String value1;
    public String value2;
    public String value3;
    public boolean enabled;
  }
}
