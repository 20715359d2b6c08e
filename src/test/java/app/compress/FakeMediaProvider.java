package app.compress;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Test input: the MediaStore as the device has it, one SQLite table per media kind (video, images)
 * answering the app's queries with their selection and sort order.
 */
public class FakeMediaProvider extends ContentProvider {
    /**
     * One database per provider instance, shared by all tables.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each test starts with empty tables and
        // nothing persists.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, date_added INTEGER,"
                + " duration INTEGER, width INTEGER, height INTEGER, title TEXT, mime_type TEXT)");
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, date_added INTEGER,"
                + " datetaken INTEGER, width INTEGER, height INTEGER, title TEXT, mime_type TEXT)");
        return true;
    }

    private static String table(Uri uri) {
        // Any URI whose path lacks "/video/" goes to images, including URIs of other media kinds.
        return uri.getPath().contains("/video/") ? "video" : "images";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Selection, arguments and sort order go to SQLite unchanged, so the app's own clauses
        // decide what comes back.
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure (such as a duplicate _id), and the URI then
        // ends in -1.
        long id = db.insert(table(uri), null, values);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }
}
