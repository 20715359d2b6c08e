/*
 * Lazily creates one shared open helper for notification_clean.db at version 1; its
 * registerSchemas adds the clean-config and notification-manage tables. The volatile field with
 * double-checked locking makes concurrent first calls build only one instance. Only the context
 * passed on the first call is used.
 */
package app.telsara;

import android.content.Context;

import database.SQLiteOpenHelperBase;

public final class TelsaRaDatabase extends SQLiteOpenHelperBase {
    public static volatile TelsaRaDatabase instance;

    public static TelsaRaDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (TelsaRaDatabase.class) {
                if (instance == null) {
                    instance = new TelsaRaDatabase(context,"notification_clean.db",1);
                }
            }
        }
        return instance;
    }

    @Override
    public final void registerSchemas() {
        addTable(new CleanConfigSchema());
        addTable(new NotificationManageSchema());
    }


    public TelsaRaDatabase(final Context context, final String name,
                                     final int version) {
        super(context, name, version);

    }
}
