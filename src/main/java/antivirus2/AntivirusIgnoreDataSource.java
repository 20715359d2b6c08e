package antivirus2;

import android.content.Context;

import database.SQLiteOpenHelperBase;
import datasource.BaseDatabaseManager;

public final class AntivirusIgnoreDataSource extends BaseDatabaseManager {

    public AntivirusIgnoreDataSource(Context context, SQLiteOpenHelperBase helper) {
        super(context, helper);
    }
}
