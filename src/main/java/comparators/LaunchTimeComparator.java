package comparators;

import java.util.Comparator;

import app.recentapp.entry.AppLaunchRecord;

/**
 * Orders launch records by all launches (foreground and background together), most first.
 */
public final class LaunchTimeComparator implements Comparator<Object> {
    public final int kind;

    public LaunchTimeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        AppLaunchRecord first = (AppLaunchRecord) a;
        AppLaunchRecord second = (AppLaunchRecord) b;
        // The sums are compared with the arguments swapped, for descending order. A stable sort
        // such as List.sort keeps ties in list order.
        return Integer.compare(second.foregroundCount + second.backgroundCount, first.foregroundCount + first.backgroundCount);
    }
}
