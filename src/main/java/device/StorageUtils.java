/*
 * Reports device storage figures from StatFs: free and total bytes summed over the external
 * storage directory and the root directory, a used percentage, and the total size of a removable
 * volume. The total is cached in a static field after the first successful read, while free space
 * is read fresh on each call. When useSecondaryStorage is set, only the free figure is rescaled
 * from decimal to binary units. Any StatFs failure is logged at debug level and reported as zero.
 */
package device;

import android.os.Environment;
import android.os.StatFs;

import androidx.core.content.ContextCompat;

import app.core2.Logger;

import fancy.lib.devicestatus.ui.activity.DeviceStatusActivity;

import java.io.File;
import java.util.ArrayList;

public final class StorageUtils {
    public static final Logger logger = Logger.forClass(StorageUtils.class);
    public static volatile boolean useSecondaryStorage = false;
    /**
     * Zero means the total has not been read yet; getTotalStorageBytes fills it on its first
     * successful read.
     */
    public static volatile long mTotalStorageBytes = 0;

    // Re-expresses a size counted in powers of 1000 using powers of 1024.
    public static long toBinaryBytes(long bytes) {
        // Example: 1,500,000 divides to 1,500 and then to 1 after two rounds, and is then
        // multiplied back to 1 × 1024 × 1024 = 1,048,576; integer division drops the remainder at
        // each round.
        int roundCount = 0;
        while (bytes >= 1000) {
            bytes /= 1000L;
            roundCount++;
        }

        for (int i = 0; i < roundCount; i++) {
            bytes *= 1024L;
        }
        return bytes;
    }

    public static long getAvailableStorageBytes() {
        try {
            StatFs externalStatFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            StatFs internalStatFs = new StatFs(Environment.getRootDirectory().getPath());
            long avail = externalStatFs.getBlockSizeLong() * externalStatFs.getAvailableBlocksLong();
            avail += internalStatFs.getBlockSizeLong() * internalStatFs.getAvailableBlocksLong();
            // The rescale touches only the free figure, so total and free can be in different
            // units while the flag is set.
            if (useSecondaryStorage) {
                avail = toBinaryBytes(avail);
            }
            return avail;
        } catch (Exception e) {
            logger.d(null, e);
            return 0;
        }
    }

    public static long getTotalStorageBytes() {
        // A failed read returns 0 without caching, so the next call tries StatFs again.
        if (mTotalStorageBytes > 0) {
            return mTotalStorageBytes;
        }
        try {
            StatFs externalStatFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            StatFs internalStatFs = new StatFs(Environment.getRootDirectory().getPath());
            long total = externalStatFs.getBlockSizeLong() * externalStatFs.getBlockCountLong();
            total += internalStatFs.getBlockSizeLong() * internalStatFs.getBlockCountLong();
            mTotalStorageBytes = total;
            return total;
        } catch (Exception e) {
            logger.d(null, e);
            return 0;
        }
    }

    public static int getUsedStoragePercent() {
        long totalStorageBytes = getTotalStorageBytes();

        if (totalStorageBytes == 0) {
            return 0;
        }
        // The second getTotalStorageBytes call returns the cached value; the product is taken in
        // long before the int cast. Example: total 64 GB and free 16 GB gives (64 − 16) × 100 / 64
        // = 75.
        return (int)((getTotalStorageBytes() - getAvailableStorageBytes()) * 100 / totalStorageBytes);
    }

    public static String[] getExternalStoragePaths(DeviceStatusActivity context) {
        final String secondaryStoragesString = System.getenv("SECONDARY_STORAGE");
        ArrayList<String> result = new ArrayList<>();
        for (File file : context.getExternalFilesDirs(null)) {
            // Cutting at the first "/Android" turns an app-specific directory such as
            // /storage/sdcard/Android/data/pkg/files into its volume root /storage/sdcard.
            String path = file.getPath().split("/Android")[0];
            // A volume root is kept if its volume is removable or if the SECONDARY_STORAGE
            // environment variable contains it as a substring; a missing variable leaves only the
            // removable test.
            if (Environment.isExternalStorageRemovable(file) ||
                    (secondaryStoragesString != null && secondaryStoragesString.contains(path))) {
                result.add(path);
            }
        }
        return result.toArray(new String[0]);
    }

    public static boolean hasExternalStorage(DeviceStatusActivity context) {
        // True only when primary external storage is mounted and the app has at least two external
        // files directories, meaning a second volume besides the primary.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && ContextCompat.getExternalFilesDirs(context, null).length >= 2;
    }

    public static long getExternalStorageTotal(DeviceStatusActivity context) {
        try {
            if (hasExternalStorage(context)) {
                // Measures the first path from getExternalStoragePaths; if that array is empty the
                // indexing throws and the catch below turns it into 0.
                StatFs statFs = new StatFs(getExternalStoragePaths(context)[0]);
                return statFs.getBlockSizeLong() * statFs.getBlockCountLong();
            }
        } catch (Exception e) {
            logger.d(null, e);
        }
        return 0;
    }
}
