/*
 * Lazily created, process-wide database helper for antivirus.db at schema version 2. It registers
 * the ignore-list and pattern table creators with its base class.
 */
package antivirus2;

import android.content.Context;

import database.SQLiteOpenHelperBase;

public final class AntivirusDatabase extends SQLiteOpenHelperBase {
    public static AntivirusDatabase sDatabase;

    public AntivirusDatabase(Context context, String name, int version) {
        super(context, name, version);
    }

    /**
     * Double-checked locking: the context from the first call builds the instance, and contexts
     * passed later are ignored.
     */
    public static AntivirusDatabase getInstance(Context context) {
        if (sDatabase == null) {
            synchronized (AntivirusDatabase.class) {
                if (sDatabase == null) {
                    sDatabase = new AntivirusDatabase(context, "antivirus.db", 2);
                }
            }
        }
        return sDatabase;
    }

    @Override
    public final void registerTables() {
        addTable(new AntivirusIgnoreTableCreator());
        addTable(new AntivirusPatternTableCreator());
    }
}
