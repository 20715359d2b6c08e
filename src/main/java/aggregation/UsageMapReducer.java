package aggregation;

import java.util.HashMap;

import app.recentapp.entry.DailyUsageEntry;

/**
 * Folds usage sessions into seconds of use per minute: the result maps epoch minutes to the
 * seconds in foreground during that minute.
 */
public final class UsageMapReducer {
    @SuppressWarnings("unchecked")
    public Object apply(Object result, Object item) {
        HashMap<Long, Integer> map = (HashMap<Long, Integer>) result;
        DailyUsageEntry entry = (DailyUsageEntry) item;
        long start = entry.timestamp;
        long end = entry.timestamp + entry.usageTime;
        // A session of zero or negative length adds nothing. Example: start 59,500 ms, length
        // 2,000 ms adds 0 s to minute 0 (500 ms truncates to 0) and 1 s to minute 1.
        while (start < end) {
            long minute = start / 60000;
            long minuteEnd = Math.min(end, (minute + 1) * 60000);
            int seconds = (int) ((minuteEnd - start) / 1000);
            Integer old = map.get(minute);
            map.put(minute, (old == null ? 0 : old) + seconds);
            start = minuteEnd;
        }
        return map;
    }
}
