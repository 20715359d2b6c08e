package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * An SQLiteOpenHelper whose tables are made and upgraded by callbacks. A subclass registers its
 * callbacks (addCallback / addTable / register) in one of the registration hooks; each callback
 * creates its table when the database is made and upgrades it from the old version.
 */
public abstract class SQLiteOpenHelperBase extends SQLiteOpenHelper {

    private final ArrayList<Callback> callbacks = new ArrayList<>();
    private boolean registered;

    public SQLiteOpenHelperBase(Context context, String name, int version) {
        super(context, name, null, version);
    }

    // ---- registration hooks (a subclass overrides one of these) ----

    public void createSchema() {
    }

    /**
     * This no-argument onCreate is a registration hook, not the SQLiteOpenHelper callback
     * onCreate(db).
     */
    public void onCreate() {
    }

    public void registerCallbacks() {
    }

    public void registerMigrations() {
    }

    public void registerSchemas() {
    }

    public void registerTables() {
    }

    // ---- registration ----

    public final void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public final void addTable(Callback callback) {
        addCallback(callback);
    }

    public final void register(Callback callback) {
        addCallback(callback);
    }

    /**
     * Runs every registration hook once, on the first onCreate or onUpgrade; synchronized so two
     * opens cannot register the callbacks twice.
     */
    private synchronized void ensureRegistered() {
        if (registered) {
            return;
        }
        // The flag is set before the hooks run, so a re-entrant call on the same thread returns at
        // once.
        registered = true;
        // The hooks run in this fixed order, so callbacks are dispatched in the order the hooks
        // added them.
        createSchema();
        onCreate();
        registerCallbacks();
        registerMigrations();
        registerSchemas();
        registerTables();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ensureRegistered();
        // Every registered callback creates its table, in registration order.
        for (Callback callback : callbacks) {
            callback.dispatchCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ensureRegistered();
        for (Callback callback : callbacks) {
            // Each callback gets only the old version and is called on every upgrade, so it must
            // skip the steps its table already has.
            callback.dispatchUpgrade(db, oldVersion);
        }
    }

    /**
     * Makes one table and upgrades it. A subclass overrides one create hook and one upgrade hook;
     * the upgrade hooks get the old version of the database.
     */
    public abstract static class Callback {

        public void onCreate(SQLiteDatabase db) {
        }

        public void create(SQLiteDatabase db) {
        }

        public void onCreateTable(SQLiteDatabase db) {
        }

        public void onUpgrade(SQLiteDatabase db, int oldVersion) {
        }

        public void upgrade(SQLiteDatabase db, int oldVersion) {
        }

        public void onUpgradeTable(SQLiteDatabase db, int oldVersion) {
        }

        /**
         * All three create hooks run in this order, so a subclass that overrides more than one
         * gets each of them called.
         */
        final void dispatchCreate(SQLiteDatabase db) {
            onCreate(db);
            create(db);
            onCreateTable(db);
        }

        final void dispatchUpgrade(SQLiteDatabase db, int oldVersion) {
            onUpgrade(db, oldVersion);
            upgrade(db, oldVersion);
            onUpgradeTable(db, oldVersion);
        }
    }

    public abstract static class BaseDatabaseCallback extends Callback {
    }

    public abstract static class Migration extends Callback {
    }

    public abstract static class SchemaCallback extends Callback {
    }

    public abstract static class Table extends Callback {
    }

    public abstract static class TableCreator extends Callback {
    }

    public abstract static class TableHelper extends Callback {
    }
}
