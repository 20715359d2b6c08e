package app.recentapp.entry;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import java.security.MessageDigest;

import cache.CacheKey;
import digest.DigestKey;

/**
 * One app's screen time over the chosen range (ms in foreground); loads the app's icon as an image
 * model.
 */
public final class AppUsageEntry implements DigestKey {
    public final String appName;
    public final String packageName;
    /**
     * Changing this on an entry already in the list hides the change from DiffCallback, which then
     * compares the object with itself.
     */
    public long usageTime;

    public AppUsageEntry(String appName, String packageName, long usageTime) {
        this.appName = appName;
        this.packageName = packageName;
        this.usageTime = usageTime;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Only the package feeds the digest, so the icon cache key is the same whatever the usage
        // time.
        if (packageName != null) {
            messageDigest.update(packageName.getBytes(CacheKey.CHARSET));
        }
    }

    /** Rows are the same app when the package matches, unchanged when the time matches too. */
    public static final class DiffCallback extends DiffUtil.ItemCallback<Object> {
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return TextUtils.equals(((AppUsageEntry) oldItem).packageName, ((AppUsageEntry) newItem).packageName);
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            AppUsageEntry a = (AppUsageEntry) oldItem;
            AppUsageEntry b = (AppUsageEntry) newItem;
            // Unlike AppLaunchRecord, a changed app name also rebinds the row.
            return a.usageTime == b.usageTime && TextUtils.equals(a.appName, b.appName);
        }
    }
}
