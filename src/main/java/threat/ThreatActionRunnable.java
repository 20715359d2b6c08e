package threat;

import android.content.ContentValues;
import android.content.Context;

import antivirus.AntivirusReportManager;
import fancy.lib.antivirus.model.ThreatData;

/**
 * Runs one of several threat actions off the main thread, chosen by {@code action}.
 */
public final class ThreatActionRunnable implements Runnable {
    public final int action;
    public final Context context;
    public final Object argument;

    public ThreatActionRunnable(int action, Context context, Object argument) {
        this.action = action;
        this.context = context;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (action) {
            case 3: {
                // Puts the threat's app on the antivirus ignore list, so later scans skip it.
                ThreatData threat = (ThreatData) argument;
                ContentValues values = new ContentValues();
                values.put("package_name", threat.packageName);
                values.put("timestamp", System.currentTimeMillis());
                AntivirusReportManager.getInstance(context).database.dbHelper.getWritableDatabase()
                        .insert("antivirus_ignore_app", null, values);
                break;
            }
            default:
                break;
        }
    }
}
