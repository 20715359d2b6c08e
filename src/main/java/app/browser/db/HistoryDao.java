package app.browser.db;

import android.content.Context;

import database.BaseDatabaseManager;

/**
 * Always binds to the shared ObleBexDatabase instance.
 */
public final class HistoryDao extends BaseDatabaseManager {
    public HistoryDao(Context context) {
        super(context, ObleBexDatabase.getInstance(context));
    }
}
