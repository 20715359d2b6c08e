/*
 * Gives one shared manager and reads the apps the user chose to ignore from the antivirus
 * database. getInstance creates the manager once, using double-checked locking on the volatile
 * instance field. The constructor keeps the application context and builds an ignore data source
 * over the shared database. getIgnoredApps reads the antivirus_ignore_app table newest first and
 * wraps each package name in an IgnoredAppItem.
 */
package antivirus;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;

import antivirus2.AntivirusDatabase;
import antivirus2.AntivirusIgnoreDataSource;
import app.core2.Logger;
import app.core2.PrefsStore;
import scanmodel.IgnoredAppItem;

import java.util.ArrayList;

public final class AntivirusReportManager {
    public static final Logger LOG = Logger.forClass(AntivirusReportManager.class);

    public static volatile AntivirusReportManager instance;
    public final Context appContext;
    public final AntivirusIgnoreDataSource database;
    public final PackageManager packageManager;
    public final PrefsStore reportPrefs;

    public AntivirusReportManager(Context context) {
        // Keeps the application context so the long-lived singleton does not hold on to an
        // Activity passed in by a caller.
        this.appContext = context.getApplicationContext();
        this.database = new AntivirusIgnoreDataSource(
                context, AntivirusDatabase.getInstance(context));

        this.packageManager = appContext.getPackageManager();
        this.reportPrefs = new PrefsStore("AntivirusReport");
    }

    public static AntivirusReportManager getInstance(Context context) {
        // The unlocked check skips locking once the instance exists, and the second check inside
        // the lock stops two threads from both constructing it.
        if (instance == null) {
            synchronized (AntivirusReportManager.class) {
                if (instance == null) {
                    // Only the first caller's context is used; contexts passed in later calls are
                    // ignored.
                    instance = new AntivirusReportManager(context);
                }
            }
        }
        return instance;
    }

    public final ArrayList getIgnoredApps() {
        ArrayList result = new ArrayList();
        // Reads every column of every row, ordered by timestamp descending, so the most recently
        // ignored app comes first.
        Cursor cursor = database
                .dbHelper.getReadableDatabase()
                .query(
                        "antivirus_ignore_app",
                        null,
                        null,
                        null,
                        null,
                        null,
                        "timestamp DESC");

        // The column index is looked up once, before the loop.
        int columnIndex = cursor.getColumnIndex("package_name");
        try {
            if (cursor.moveToFirst()) {
                do {
                   result.add(new IgnoredAppItem(cursor.getString(columnIndex)));
                } while (cursor.moveToNext());
            }
        } catch (Throwable throwable) {
            // On any failure the cursor is closed before rethrowing, and a failure from close is
            // attached as suppressed, the same way try-with-resources behaves.
            try {
                cursor.close();
            } catch (Throwable throwable2) {
                throwable.addSuppressed(throwable2);
            }
            throw throwable;
        }
        // On the normal path the cursor is closed after the loop; an empty table gives an empty
        // list.
        cursor.close();
        return result;
    }
}
