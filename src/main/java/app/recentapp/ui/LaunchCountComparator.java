/*
 * Orders launch records by foreground count, highest first, because the arguments are swapped:
 * with counts 3 and 7, the record with 7 comes first.
 */
package app.recentapp.ui;

import java.util.Comparator;

import app.recentapp.entry.AppLaunchRecord;

public final class LaunchCountComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        AppLaunchRecord record = (AppLaunchRecord) obj;
        AppLaunchRecord record2 = (AppLaunchRecord) obj2;
        return Integer.compare(record2.foregroundCount, record.foregroundCount);
    }
}
