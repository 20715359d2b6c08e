package netstats;

import android.annotation.SuppressLint;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.LongSparseArray;
import android.util.SparseLongArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import app.core2.Logger;
import app.scan3.PackageGroup;

/**
 * Network traffic history from the system network statistics: per day or per hour for one network
 * type (0 mobile, 1 Wi-Fi), and per app.
 */
public final class NetworkStatsRepository {
    public static final Logger LOG = Logger.forClass(NetworkStatsRepository.class);
    @SuppressLint("StaticFieldLeak")
    public static volatile NetworkStatsRepository instance;

    public final Context context;
    public final NetworkStatsHelper helper;
    public final NetworkStatsManager networkStatsManager;

    public NetworkStatsRepository(Context context) {
        this.context = context.getApplicationContext();
        this.helper = new NetworkStatsHelper(this.context);
        this.networkStatsManager = helper.networkStatsManager;
    }

    /** Bytes sent and received on the device for the network type in [start, end); 0 on failure. */
    public final long queryDeviceBytes(int networkType, long start, long end) {
        try {
            NetworkStats.Bucket bucket = networkStatsManager.querySummaryForDevice(networkType, null, start, end);
            return bucket == null ? 0L : bucket.getRxBytes() + bucket.getTxBytes();
        } catch (Exception e) {
            LOG.error("Fail to query device network stats", e);
            return 0L;
        }
    }

    /** Bytes of the network type for each of the last days (today included), keyed by day start. */
    public final LongSparseArray<Long> queryUsage(int networkType, int days) {
        LongSparseArray<Long> result = new LongSparseArray<>();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -(days - 1));
        for (int i = 0; i < days; i++) {
            long start = calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            result.put(start, queryDeviceBytes(networkType, start, calendar.getTimeInMillis()));
        }
        return result;
    }

    /** Bytes of the network type for each of the last 24 hours, keyed by hour start. */
    public final LongSparseArray<Long> queryAll(int networkType) {
        LongSparseArray<Long> result = new LongSparseArray<>();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.HOUR_OF_DAY, -23);
        for (int i = 0; i < 24; i++) {
            long start = calendar.getTimeInMillis();
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            result.put(start, queryDeviceBytes(networkType, start, calendar.getTimeInMillis()));
        }
        return result;
    }

    /**
     * One group per app uid over the last days: Wi-Fi bytes in firstSeen, mobile bytes in lastSeen
     * and both together in totalSize; its packages and its app name (in paths).
     */
    public final ArrayList<PackageGroup> queryGroups(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -(days - 1));
        long start = calendar.getTimeInMillis();
        long end = System.currentTimeMillis();
        SparseLongArray mobile = helper.getUidTrafficBytes(0, start, end);
        SparseLongArray wifi = helper.getUidTrafficBytes(1, start, end);
        SparseLongArray uids = new SparseLongArray();
        for (int i = 0; i < mobile.size(); i++) {
            uids.put(mobile.keyAt(i), 0);
        }
        for (int i = 0; i < wifi.size(); i++) {
            uids.put(wifi.keyAt(i), 0);
        }
        PackageManager packageManager = context.getPackageManager();
        ArrayList<PackageGroup> groups = new ArrayList<>();
        for (int i = 0; i < uids.size(); i++) {
            int uid = uids.keyAt(i);
            String[] packages = packageManager.getPackagesForUid(uid);
            if (packages == null || packages.length == 0) {
                continue;
            }
            PackageGroup group = new PackageGroup(uid);
            group.packageNames = new ArrayList<>(Arrays.asList(packages));
            String label = packages[0];
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(packages[0], 0);
                label = String.valueOf(packageManager.getApplicationLabel(info));
            } catch (PackageManager.NameNotFoundException e) {
                LOG.debug("No app for package " + packages[0]);
            }
            group.paths = new ArrayList<>(Collections.singletonList(label));
            group.firstSeen = wifi.get(uid);
            group.lastSeen = mobile.get(uid);
            group.totalSize = group.firstSeen + group.lastSeen;
            groups.add(group);
        }
        return groups;
    }
}
