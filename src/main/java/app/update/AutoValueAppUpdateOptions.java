/*
 * Value type for Play Core's AppUpdateOptions whose allowAssetPackDeletion is fixed at false;
 * equality and hashing depend only on the update type.
 */
package app.update;

import com.google.android.play.core.appupdate.AppUpdateOptions;

public final class AutoValueAppUpdateOptions extends AppUpdateOptions {
    public final int appUpdateType;

    public AutoValueAppUpdateOptions(int appUpdateType) {
        super(appUpdateType);
        this.appUpdateType = appUpdateType;
    }

    @Override
    public int appUpdateType() {
        return appUpdateType;
    }

    @Override
    public boolean allowAssetPackDeletion() {
        return false;
    }

    @Override
    public String toString() {
        return
                "AppUpdateOptions{"
                        + "appUpdateType=" + appUpdateType
                        + ", "
                        + "allowAssetPackDeletion=" + false
                        + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares with any AppUpdateOptions through its accessors, so another implementation with
        // the same type and deletion false counts as equal.
        if (o instanceof AppUpdateOptions) {
            AppUpdateOptions that = (AppUpdateOptions) o;
            return this.appUpdateType == that.appUpdateType()
                    && !that.allowAssetPackDeletion();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= appUpdateType;
        h$ *= 1000003;
        // 1237 is Boolean.hashCode(false), standing for the constant deletion flag; for type 1 the
        // result is ((1000003 ^ 1) * 1000003) ^ 1237 in int arithmetic.
        h$ ^= 1237;
        return h$;
    }
}
