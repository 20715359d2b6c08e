// Stand-in for com.google.android.play.core.appupdate.AppUpdateOptions (Play Core, not served).
package com.google.android.play.core.appupdate;

public class AppUpdateOptions {
    private final int appUpdateType;

    protected AppUpdateOptions(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    public static AppUpdateOptions defaultOptions(int appUpdateType) {
        return new AppUpdateOptions(appUpdateType);
    }

    public int appUpdateType() {
        return appUpdateType;
    }

    /** Default options never allow asset packs to be deleted to make room for the update. */
    public boolean allowAssetPackDeletion() {
        return false;
    }
}
