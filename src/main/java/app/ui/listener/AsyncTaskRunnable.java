/*
 * Runs one of two jobs, selected by taskType. Type 0 is for the compressing screen: it stores
 * every compression result in the activity's result map, takes down the progress UI and plays a
 * growing mask animation. Any other type builds permission groups for the permission manager
 * presenter. It scans installed apps and files each app under every group whose bit is set in its
 * mask. It then sorts the groups and posts them through the presenter's main handler.
 */
package app.ui.listener;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import com.welvelix.common.ui.dialog.AppDialog;
import apppackage.IndexedPackageItem;
import apppackage.LaunchablePackageItem;
import apppackage.PackageItem;
import fancy.lib.permissionmanager.ui.persenter.PermissionManagerLabelPresenter;
import fancy.lib.videocompress.ui.activity.VideoCompressingActivity;
import app.permissions.PermissionIndexFunction;
import app.permissions.PermissionList;
import screenshotview.ResultView;
import app.browser.task.MixedPresenterTask;
import app.servicestarter.AppUtils;

import fancybattery.clean.security.phonemaster.R;

import android.content.Context;

import java.util.ArrayList;
import java.util.Comparator;

public final class AsyncTaskRunnable implements Runnable
{
    public final int taskType;
    public final Object owner;
    public final Object payload;
    
    public AsyncTaskRunnable(final int taskType, final Object owner, final Object payload) {
        this.taskType = taskType;
        this.owner = owner;
        this.payload = payload;
    }
    
    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                final VideoCompressingActivity activity = (VideoCompressingActivity)this.owner;
                ((ArrayList)this.payload).forEach(new VideoItemConsumer(activity));
                final AppDialog dialog = activity.compressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    activity.compressDialog = null;
                }
                // 128 is FLAG_KEEP_SCREEN_ON, so clearing it lets the screen turn off again now
                // that compression has ended.
                activity.getWindow().clearFlags(128);
                activity.backAction = new NoOpRunnable();
                ((LottieAnimationView)activity.findViewById(R.id.lav_anim)).cancelAnimation();
                AppUtils.setStatusBarDark(activity.getWindow(), false);
                final com.applovin.impl.sdk.b0_2 finishAction = new com.applovin.impl.sdk.b0_2(activity, 2);
                final View maskView = activity.findViewById(R.id.iv_mask);
                // After a 500 ms delay the mask fades to full alpha while scaling 20 times over
                // 500 ms. The listener is given the mask view and finishAction.
                maskView.animate().alpha(1.0f).scaleX(20.0f).scaleY(20.0f).setDuration(500L).setListener(new VideoCompressFinishListener(activity, maskView, finishAction)).setStartDelay(500L);
                break;
            }
            default: {
                final PermissionManagerLabelPresenter permissionManagerLabelPresenter = (PermissionManagerLabelPresenter)this.owner;
                final Context context = ((ResultView)this.payload).getContext();
                final ArrayList list = new PermissionList(context);
                final ArrayList permissionManager = permissionManagerLabelPresenter.permissionManager.scanApps();
                for (int size = list.size(), i = 0; i < size; ++i) {
                    final IndexedPackageItem indexedPackageItem = (IndexedPackageItem)list.get(i);
                    for (int packageCount = permissionManager.size(), j = 0; j < packageCount; ++j) {
                        final PackageItem packageItem = (PackageItem)permissionManager.get(j);
                        // A group's index is a bit position in each app's permissionGroupMask. For
                        // index 3 the test is 1 << 3 = 8, so an app with mask 10 (binary 1010) is
                        // added because 10 & 8 is 8.
                        if ((1 << indexedPackageItem.index & packageItem.permissionGroupMask) != 0x0) {
                            indexedPackageItem.items.add(packageItem);
                        }
                    }
                    // A group that matched no app gets one placeholder item, built with the string
                    // "null" for both values, so no group reaches the presenter empty.
                    if (indexedPackageItem.items.size() <= 0) {
                        indexedPackageItem.items.add(new LaunchablePackageItem("null", "null"));
                    }
                }
                // Groups are ordered by the int that PermissionIndexFunction extracts. They are
                // then handed to the presenter as task type 3 of MixedPresenterTask.
                list.sort(Comparator.comparingInt(new PermissionIndexFunction()));
                permissionManagerLabelPresenter.mainHandler.post(new MixedPresenterTask(3, permissionManagerLabelPresenter, list));
                break;
            }
        }
    }
}
