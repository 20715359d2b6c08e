/*
 * Orders PackageGroup items by firstSeen, largest first, by passing b before a to Long.compare.
 */
package app.traffic.list;

import app.scan3.PackageGroup;

import java.util.Comparator;

public final class TotalBytesComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        PackageGroup a = (PackageGroup) o1;
        PackageGroup b = (PackageGroup) o2;
        return Long.compare(b.firstSeen, a.firstSeen);
    }
}
