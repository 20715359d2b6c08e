/*
 * Looks up an application name by package name in a package_to_name table, using the database
 * helper held by an AppNameDao.
 */
package app.junk;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.AppNameDao;
import app.core2.Logger;

public final class AppNameResolver {
  public static final Logger LOG = Logger.forClass(AppNameResolver.class);
  public final AppNameDao dbHelper;

  public AppNameResolver(Context ctx) {
    this.dbHelper = new AppNameDao(ctx.getApplicationContext());
  }

  /**
   * Returns "" for a null package or when no row matches; if several rows match, the first one
   * read wins. The cursor is closed in finally even when the query throws.
   */
  public final String getAppName(String packageName) {
    if (packageName == null) {
      return "";
    } else {
      SQLiteDatabase db = this.dbHelper.helper.getReadableDatabase();
      Cursor cursor = null;

      String appName = "";
      try {
        cursor = db.query("package_to_name",
            new String[]{"app_name"}, "package_name = ?",
            new String[]{packageName}, null, null, null, null);
        if (cursor != null) {
          if (cursor.moveToFirst()) {
            appName = cursor.getString(cursor.getColumnIndex("app_name"));
          }
        }
      } finally {
        if (cursor != null) {
          cursor.close();
        }

      }

      return appName;
    }
  }
}
