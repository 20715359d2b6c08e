/*
 * Keeps the user's game list in the game_boost_app table and answers questions about packages.
 * getInstance builds one shared manager, and its constructor creates the shared ZalmeNiaDbHelper
 * once. addGame inserts rows, and getGames reads them newest first while deleting rows whose
 * package is no longer installed. isGame tests a package's flags, and getAppIcon loads icons
 * through the same PackageManager.
 */
package app.zalmenia;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import app.core2.CrashReporter;
import app.core2.Logger;
import app.seldalor.ZalmeNiaDatabase;
import app.seldalor.ZalmeNiaDbHelper;
import app.logging.LogHelper;
import app.servicestarter.AppUtils;

import fancy.lib.gameassistant.model.GameApp;

import java.util.ArrayList;

/**
 * Process-wide singleton storing the user's game list in zalmenia.db.
 */
public final class ZalmeNiaManager {
    public static final Logger logger = Logger.getLogger(ZalmeNiaManager.class);
    /**
     * Double-checked locking: volatile makes other threads see a fully built manager. The context
     * from the first caller is the one kept for the life of the process.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static volatile ZalmeNiaManager sInstance;
    public final Context context;
    public final ZalmeNiaDatabase database;
    public final PackageManager packageManager;

    public ZalmeNiaManager(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        // The helper is shared by all callers and built once, under its class lock, with database
        // name zalmenia.db and version 1.
        if (ZalmeNiaDbHelper.instance == null) {
            synchronized (ZalmeNiaDbHelper.class) {
                if (ZalmeNiaDbHelper.instance == null) {
                    ZalmeNiaDbHelper.instance = new ZalmeNiaDbHelper(context, "zalmenia.db", 1);
                }
            }
        }
        this.database = new ZalmeNiaDatabase(context, ZalmeNiaDbHelper.instance);
    }

    public static ZalmeNiaManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ZalmeNiaManager.class) {
                if (sInstance == null) {
                    sInstance = new ZalmeNiaManager(context);
                }
            }
        }
        return sInstance;
    }

    public final boolean addGame(GameApp boostGameInfo) {
        ZalmeNiaDatabase zalmeNiaDatabase = this.database;
        ContentValues values = new ContentValues();
        values.put("package_name", boostGameInfo.packageName);
        values.put("activity_name", boostGameInfo.activityName);
        // timestamp is the insert time in milliseconds, which getGames uses to put the newest
        // games first.
        values.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        values.put("is_new", Integer.valueOf(boostGameInfo.selected ? 1 : 0));
        // SQLiteDatabase.insert returns -1 on failure, so the result is true only when a row was
        // written.
        boolean z = zalmeNiaDatabase.dbHelper.getWritableDatabase().insert("game_boost_app", null, values) != -1L;
        logger.debug("==> addBoostGame " + z);
        return z;
    }

    public final ArrayList getGames() {
        ArrayList arrayList = new ArrayList();
        ZalmeNiaDatabase zalmeNiaDatabase = this.database;
        // The query has no selection or projection, so it returns all rows and columns, ordered by
        // timestamp descending.
        Cursor queryGames = zalmeNiaDatabase.dbHelper.getReadableDatabase().query("game_boost_app", null, null, null, null, null, "timestamp" + " DESC");
        int columnIndex = queryGames.getColumnIndex("package_name");
        int columnIndex2 = queryGames.getColumnIndex("activity_name");
        int columnIndex3 = queryGames.getColumnIndex("is_new");
        try {
            if (queryGames.moveToFirst()) {
                do {
                    String string = queryGames.getString(columnIndex);
                    try {
                        // Rows for packages that are no longer installed are deleted during the
                        // read instead of being returned, so the table is pruned each time the
                        // list loads.
                        if (AppUtils.isPackageInstalled(context, string)) {
                            GameApp boostGameInfo = new GameApp(queryGames.getString(columnIndex), queryGames.getString(columnIndex2));
                            boolean z = true;
                            // is_new of 1 maps to selected true; any other value, such as 0, gives
                            // false.
                            if (queryGames.getInt(columnIndex3) != 1) {
                                z = false;
                            }
                            boostGameInfo.selected = z;
                            arrayList.add(boostGameInfo);
                        } else {
                            zalmeNiaDatabase.dbHelper.getReadableDatabase().delete("game_boost_app", "package_name=? ", new String[]{string});
                        }
                    } catch (Exception e) {
                        CrashReporter.getInstance().recordError(e);
                    }
                } while (queryGames.moveToNext());
            }
        } catch (Throwable th) {
            try {
                queryGames.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        queryGames.close();
        logger.debug("load " + arrayList.size() + " games");
        return arrayList;
    }

    public final boolean isGame(String str) {
        Logger logger = this.logger;
        LogHelper.log("check if pkg is game: ", str, logger);
        boolean z = false;
        // getApplicationInfo throws for a package that is not installed; the catch logs it and the
        // method returns false.
        try {
            // ApplicationInfo.FLAG_IS_GAME
            if ((this.packageManager.getApplicationInfo(str, 0).flags & 33554432) == 33554432) {
                z = true;
            }
        } catch (Exception e) {
            this.logger.error(null, e);
        }
        if (z) {
            this.logger.debug(str + " is a game");
        } else {
            this.logger.debug(str + " is not a game");
        }
        return z;
    }

    /**
     * Returns null when the package is not installed.
     */
    public final Drawable getAppIcon(String str) {
        try {
            return this.packageManager.getApplicationIcon(str);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
