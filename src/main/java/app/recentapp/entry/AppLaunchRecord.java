package app.recentapp.entry;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import java.security.MessageDigest;

import cache.CacheKey;
import digest.DigestKey;

/**
 * How often one app was launched over the chosen range: by the user (foreground) and otherwise
 * (background). Whether the app may be force-stopped is worked out once and kept here.
 */
public final class AppLaunchRecord implements DigestKey {
    public final String appName;
    public final String packageName;
    public final int foregroundCount;
    public final int backgroundCount;
    public boolean stoppable;
    /**
     * stoppable holds a value only when stoppableResolved is true; otherwise it has not been
     * worked out yet.
     */
    public boolean stoppableResolved;

    public AppLaunchRecord(String appName, String packageName, int foregroundCount, int backgroundCount) {
        this.appName = appName;
        this.packageName = packageName;
        this.foregroundCount = foregroundCount;
        this.backgroundCount = backgroundCount;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        if (packageName != null) {
            messageDigest.update(packageName.getBytes(CacheKey.CHARSET));
        }
    }

    /** Rows are the same app when the package matches, unchanged when the counts match too. */
    public static final class DiffCallback extends DiffUtil.ItemCallback<Object> {
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            // Both items must be AppLaunchRecord; DiffUtil passes items from this list only.
            return TextUtils.equals(((AppLaunchRecord) oldItem).packageName, ((AppLaunchRecord) newItem).packageName);
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            AppLaunchRecord a = (AppLaunchRecord) oldItem;
            AppLaunchRecord b = (AppLaunchRecord) newItem;
            // appName and stoppable are not compared, so a change to either alone does not rebind
            // the row.
            return a.foregroundCount == b.foregroundCount && a.backgroundCount == b.backgroundCount;
        }
    }
}
