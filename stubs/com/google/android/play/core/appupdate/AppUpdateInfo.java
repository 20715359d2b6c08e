// Stand-in for com.google.android.play.core.appupdate.AppUpdateInfo (Play Core, not served).
package com.google.android.play.core.appupdate;

import android.app.PendingIntent;

public class AppUpdateInfo {
    private final int availableVersionCode;
    private final int updateAvailability;
    private final int installStatus;
    private final PendingIntent immediateIntent;
    private final PendingIntent flexibleIntent;

    public AppUpdateInfo(int availableVersionCode, int updateAvailability, int installStatus,
                         PendingIntent immediateIntent, PendingIntent flexibleIntent) {
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
        this.immediateIntent = immediateIntent;
        this.flexibleIntent = flexibleIntent;
    }

    public int availableVersionCode() {
        return availableVersionCode;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    public boolean isUpdateTypeAllowed(AppUpdateOptions options) {
        return (options.appUpdateType() == 1 ? immediateIntent : flexibleIntent) != null;
    }

    public boolean isUpdateTypeAllowed(int updateType) {
        return isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(updateType));
    }
}
