/*
 * Database manager that only forwards the context and the open helper to its base class.
 */
package app.seldalor;

import android.content.Context;

import database.SQLiteOpenHelperBase;

public final class ZalmeNiaDatabase extends database.BaseDatabaseManager
{
    public ZalmeNiaDatabase(Context context, SQLiteOpenHelperBase helper)
    {
        super(context, helper);
    }
}
