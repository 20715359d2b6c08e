package app.telsara;

import android.content.Context;

import app.database.BaseDatabaseManager;
import app.sqlite.SQLiteOpenHelperBase;

/**
 * Data access for the clean-config table through the given helper.
 */
public final class CleanConfigDao extends BaseDatabaseManager {
    public CleanConfigDao(Context context, SQLiteOpenHelperBase helper) {
        super(context, helper);
    }
}
