/*
 * Thin subclass of BaseDatabaseManager that only forwards a context and a helper to its
 * superclass.
 */
package antivirus2;

import android.content.Context;

import database.SQLiteOpenHelperBase;
import database.BaseDatabaseManager;

public final class AntivirusIgnoreDataSource extends BaseDatabaseManager {

    public AntivirusIgnoreDataSource(Context context, SQLiteOpenHelperBase helper) {
        super(context, helper);
    }
}
