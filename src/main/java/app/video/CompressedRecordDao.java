/*
 * Database manager subclass that adds only a static logger and passes its context and open helper
 * to the base manager.
 */
package app.video;

import android.content.Context;

import database.SQLiteOpenHelperBase;
import app.core2.Logger;
import database.BaseDatabaseManager;

public final class CompressedRecordDao extends BaseDatabaseManager {

    public static final Logger LOGGER = new Logger("CompressedRecordDao");

    public CompressedRecordDao(Context context, SQLiteOpenHelperBase helper) {
        super(context, helper);
    }
}
