/*
 * Totals network traffic per app UID over a time window through the system NetworkStatsManager.
 * The helper keeps the application context rather than the one passed in, so it can be held in a
 * static field without pinning an activity. getUidTrafficBytes walks every summary bucket, adds
 * transmitted and received bytes, and accumulates them per UID in a SparseLongArray; on any
 * failure it logs, reports the error, and returns whatever was summed before the failure.
 */
package netstats;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.util.SparseLongArray;

import app.core2.CrashReporter;
import app.core2.Logger;

public final class NetworkStatsHelper {
    public static final Logger logger = Logger.forClass(NetworkStatsHelper.class);
    public static volatile NetworkStatsHelper instance;

    public final Context context;
    public final NetworkStatsManager networkStatsManager;

    public NetworkStatsHelper(Context context) {
        this.context = context.getApplicationContext();
        networkStatsManager = (NetworkStatsManager) this.context.getSystemService(Context.NETWORK_STATS_SERVICE);
    }

    public final SparseLongArray getUidTrafficBytes(int networkType, long startTime, long endTime) {
        SparseLongArray result = new SparseLongArray();
        NetworkStats networkStats = null;
        try {
            networkStats = networkStatsManager.querySummary(networkType, null, startTime, endTime);
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            while (networkStats.hasNextBucket()) {
                networkStats.getNextBucket(bucket);
                int uid = bucket.getUid();
                long byteCount = bucket.getTxBytes() + bucket.getRxBytes();
                // SparseLongArray.get returns 0 for a missing key, so both branches add onto the
                // running total; e.g. buckets of 100 and 50 bytes for UID 1000 yield 150.
                if (result.get(uid) == 0) {
                    result.put(uid, byteCount);
                } else {
                    result.put(uid, byteCount + result.get(uid));
                }
            }
        } catch (Exception e) {
            logger.d(null, e);
            CrashReporter.getInstance().recordError(e);
        } finally {
            if (networkStats != null) {
                // Closing in finally releases the stats query even when reading a bucket throws.
                networkStats.close();
            }
        }

        return result;
    }
}
