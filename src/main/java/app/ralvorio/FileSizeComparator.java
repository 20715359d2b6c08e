package app.ralvorio;

import com.lorlebex.sdk.data.b_2;

import java.util.Comparator;

/**
 * Orders b_2 objects by field d, smallest first.
 */
public final class FileSizeComparator implements Comparator {

    public FileSizeComparator() {
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        b_2 appInfo1 = (b_2) obj1;
        b_2 appInfo2 = (b_2) obj2;
        long sizeDiff = appInfo1.d - appInfo2.d;
        // Returns only -1, 0 or 1, whatever the size of the difference.
        if (sizeDiff == 0L) {
            return 0;
        } else if (sizeDiff > 0L) {
            return 1;
        } else {
            return -1;
        }
    }

}
