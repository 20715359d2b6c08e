package comparators;

import java.util.Comparator;

import app.recentapp.entry.AppLaunchRecord;

/**
 * Orders launch records by background launches, most first.
 */
public final class LaunchCountSortComparator implements Comparator<Object> {
    public final int kind;

    public LaunchCountSortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        // The arguments are swapped to sort in descending order. Both must be AppLaunchRecord, or
        // the cast throws.
        return Integer.compare(((AppLaunchRecord) b).backgroundCount, ((AppLaunchRecord) a).backgroundCount);
    }
}
