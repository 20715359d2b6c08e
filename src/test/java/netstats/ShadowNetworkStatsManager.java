package netstats;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;

import android.os.IInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Test shadow of NetworkStatsManager (Robolectric has none): the per-app and device buckets the
 * tests put in, handed out for the network type whose time range covers them.
 */
@Implements(NetworkStatsManager.class)
public class ShadowNetworkStatsManager {
    /**
     * This list is static and shared by every test that uses the shadow, so call reset between
     * tests. Each entry is {networkType, uid, time, rxBytes, txBytes}, boxed.
     */
    private static final List<Object[]> BUCKETS = new ArrayList<>();

    /** Adds bytes of one app uid on the network type (0 mobile, 1 Wi-Fi) at the given time. */
    public static void addAppTraffic(int networkType, int uid, long time, long rxBytes, long txBytes) {
        // Autoboxing stores Integer and Long here, which the casts in matching and querySummary
        // rely on.
        BUCKETS.add(new Object[]{networkType, uid, time, rxBytes, txBytes});
    }

    public static void reset() {
        BUCKETS.clear();
    }

    /**
     * Publishes a "netstats" service (Robolectric publishes none), so that getSystemService gives
     * a NetworkStatsManager, whose queries this shadow answers.
     */
    @SuppressWarnings("unchecked")
    public static void publishService() throws ClassNotFoundException {
        Class<? extends IInterface> type = (Class<? extends IInterface>) Class.forName("android.net.INetworkStatsService");
        // The binder is a null proxy: only the queries this shadow implements give data.
        ShadowServiceManager.addBinderService("netstats", type, ReflectionHelpers.createNullProxy(type));
    }

    /** A bucket with the given uid and byte counts (Bucket has only package-private setters). */
    public static NetworkStats.Bucket bucket(int uid, long rxBytes, long txBytes) {
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        // Fields are set by name, so renaming them in the framework's Bucket breaks this.
        ReflectionHelpers.setField(bucket, "mUid", uid);
        ReflectionHelpers.setField(bucket, "mRxBytes", rxBytes);
        ReflectionHelpers.setField(bucket, "mTxBytes", txBytes);
        return bucket;
    }

    private static List<Object[]> matching(int networkType, long startTime, long endTime) {
        List<Object[]> found = new ArrayList<>();
        for (Object[] entry : BUCKETS) {
            long time = (Long) entry[2];
            // The range is half-open: a bucket at endTime is left out. For example, time 1000 is
            // outside [0, 1000).
            if ((Integer) entry[0] == networkType && time >= startTime && time < endTime) {
                found.add(entry);
            }
        }
        return found;
    }

    @Implementation
    protected NetworkStats querySummary(int networkType, String subscriberId, long startTime, long endTime) {
        List<NetworkStats.Bucket> buckets = new ArrayList<>();
        for (Object[] entry : matching(networkType, startTime, endTime)) {
            buckets.add(bucket((Integer) entry[1], (Long) entry[3], (Long) entry[4]));
        }
        // The NetworkStats is created without running its constructor, and its shadow is then
        // filled with the buckets.
        NetworkStats stats = Shadow.newInstanceOf(NetworkStats.class);
        ShadowNetworkStats shadow = Shadow.extract(stats);
        shadow.buckets.addAll(buckets);
        return stats;
    }

    @Implementation
    protected NetworkStats.Bucket querySummaryForDevice(int networkType, String subscriberId, long startTime, long endTime) {
        long rx = 0;
        long tx = 0;
        for (Object[] entry : matching(networkType, startTime, endTime)) {
            rx += (Long) entry[3];
            tx += (Long) entry[4];
        }
        // The device total carries uid -1 and sums every matching entry. subscriberId is ignored
        // here and in querySummary.
        return bucket(-1, rx, tx);
    }

    /** Shadow of NetworkStats that walks the buckets given to it. */
    @Implements(NetworkStats.class)
    public static class ShadowNetworkStats {
        final List<NetworkStats.Bucket> buckets = new ArrayList<>();
        private int next;
        boolean closed;

        @Implementation
        protected boolean hasNextBucket() {
            // Buckets are walked once. There is no way to rewind.
            return next < buckets.size();
        }

        @Implementation
        protected boolean getNextBucket(NetworkStats.Bucket bucketOut) {
            if (next >= buckets.size()) {
                return false;
            }
            NetworkStats.Bucket bucket = buckets.get(next++);
            // The values are copied into the caller's Bucket, because callers pass one Bucket and
            // reuse it for every call.
            ReflectionHelpers.setField(bucketOut, "mUid", bucket.getUid());
            ReflectionHelpers.setField(bucketOut, "mRxBytes", bucket.getRxBytes());
            ReflectionHelpers.setField(bucketOut, "mTxBytes", bucket.getTxBytes());
            return true;
        }

        @Implementation
        protected void close() {
            // Only records the call. The buckets can still be read afterwards.
            closed = true;
        }
    }
}
