/*
 * Sorts ThreatInfo entries by size, smallest first; InterestListStore uses it when reloading the
 * stored list.
 */
package app.ralvorio;

import com.lorlebex.sdk.data.ThreatInfo;

import java.util.Comparator;

/**
 * Orders ThreatInfo objects by field d, smallest first.
 */
public final class FileSizeComparator implements Comparator {

    public FileSizeComparator() {
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        ThreatInfo appInfo1 = (ThreatInfo) obj1;
        ThreatInfo appInfo2 = (ThreatInfo) obj2;
        // Only the sign of the long difference is returned. For example, 100 minus 250 gives -1,
        // so no cast to int is needed.
        long sizeDiff = appInfo1.size - appInfo2.size;
        if (sizeDiff == 0L) {
            return 0;
        } else if (sizeDiff > 0L) {
            return 1;
        } else {
            return -1;
        }
    }

}
