/*
 * Database manager that only passes its context and open helper to BaseDatabaseManager and adds no
 * queries of its own.
 */
package app.telsara;

import android.content.Context;

import database.BaseDatabaseManager;
import database.SQLiteOpenHelperBase;

public final class CleanConfigDao extends BaseDatabaseManager {
    public CleanConfigDao(Context context, SQLiteOpenHelperBase helper) {
        super(context, helper);
    }
}
