/*
 * Open helper that sets up its schema by registering a callback whenever the base class asks for
 * it.
 */
package app.seldalor;

import android.content.Context;

import database.SQLiteOpenHelperBase;

/**
 * Open helper whose schema comes from ZalmeNiaSchemaCallback.
 */
public class ZalmeNiaDbHelper extends SQLiteOpenHelperBase
{
    public static ZalmeNiaDbHelper instance;

    public ZalmeNiaDbHelper( Context context, String dbName, int dbVersion )
    {
        super( context, dbName, dbVersion );
    }

    @Override
    public void createSchema()
    {
        ZalmeNiaSchemaCallback schemaCallback = new ZalmeNiaSchemaCallback();
        this.addCallback(schemaCallback);
    }
}
