// Stand-in for com.google.android.play.core.appupdate.AppUpdateManagerFactory (Play Core, not
// served): the manager it makes answers as a device without the Play Store does.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager() {
            @Override
            public Task<AppUpdateInfo> getAppUpdateInfo() {
                return Tasks.forException(new InstallException(InstallException.ERROR_PLAY_STORE_NOT_FOUND));
            }

            // Listeners are dropped here, while Play Core calls them on each install state change.
            @Override
            public void registerListener(InstallStateUpdatedListener listener) {
            }

            @Override
            public void unregisterListener(InstallStateUpdatedListener listener) {
            }

            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode) {
                return false;
            }

            @Override
            public Task<Void> completeUpdate() {
                return Tasks.forException(new InstallException(InstallException.ERROR_PLAY_STORE_NOT_FOUND));
            }
        };
    }
}
