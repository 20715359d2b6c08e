package app.ui.listener;

import android.media.AudioTrack;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.LoadAdError;

import appdialog.AppDialog;
import apppackage.IndexedPackageItem;
import apppackage.LaunchablePackageItem;
import apppackage.PackageItem;
import audio.AudioOutput;
import fancy.lib.permissionmanager.ui.persenter.PermissionManagerLabelPresenter;
import fancy.lib.videocompress.ui.activity.VideoCompressingActivity;
import app.permissions.PermissionIndexFunction;
import app.permissions.PermissionList;
import screenshotview.ResultView;
import sync.ReleaseCondition;
import app.browser.task.MixedPresenterTask;
import app.servicestarter.AppUtils;

import fancybattery.clean.security.phonemaster.R;

import io.bidmachine.rendering.model.BrokenCreativeEvent;

import android.content.Context;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Runnable whose owner and payload types depend on taskType.
 */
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
                // 128 is FLAG_KEEP_SCREEN_ON, so the screen may sleep once compression ends.
                activity.getWindow().clearFlags(128);
                // Back presses do nothing after this point.
                activity.backAction = new NoOpRunnable();
                ((LottieAnimationView)activity.findViewById(R.id.lav_anim)).c();
                AppUtils.setStatusBarDark(activity.getWindow(), false);
                final com.applovin.impl.sdk.b0_2 finishAction = new com.applovin.impl.sdk.b0_2(activity, 2);
                final View maskView = activity.findViewById(R.id.iv_mask);
                // After a 500 ms delay, the mask fades in and grows 20x over 500 ms; the listener
                // runs the finish action.
                maskView.animate().alpha(1.0f).scaleX(20.0f).scaleY(20.0f).setDuration(500L).setListener(new MaskAnimationListener(activity, maskView, finishAction)).setStartDelay(500L);
                break;
            }
            case 1:
                io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.c_2.b_2.b((io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.c_2.b_2)this.owner, (LoadAdError)this.payload);
                break;
            case 2:
                io.bidmachine.rendering.internal.view.f_2.d((io.bidmachine.rendering.internal.view.f_2)this.owner, (BrokenCreativeEvent)this.payload);
                break;
            case 3: {
                final AudioTrack audioTrack = (AudioTrack)this.owner;
                final ReleaseCondition releaseCondition = (ReleaseCondition)this.payload;
                // The finally block opens the condition and decrements the count even if flush or
                // release throws.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                }
                finally {
                    releaseCondition.open();
                    synchronized (AudioOutput.releaseLock) {
                        // The last pending release shuts down the shared executor and clears it,
                        // so the next release needs a new one.
                        if (--AudioOutput.pendingReleaseCount == 0) {
                            AudioOutput.releaseExecutor.shutdown();
                            AudioOutput.releaseExecutor = null;
                        }
                    }
                }
                break;
            }
            default: {
                final PermissionManagerLabelPresenter permissionManagerLabelPresenter = (PermissionManagerLabelPresenter)this.owner;
                final Context context = ((ResultView)this.payload).getContext();
                final ArrayList list = new PermissionList(context);
                final ArrayList permissionManager = permissionManagerLabelPresenter.permissionManager.loadPackages();
                for (int size = list.size(), i = 0; i < size; ++i) {
                    final IndexedPackageItem indexedPackageItem = (IndexedPackageItem)list.get(i);
                    for (int packageCount = permissionManager.size(), j = 0; j < packageCount; ++j) {
                        final PackageItem packageItem = (PackageItem)permissionManager.get(j);
                        // A package is added when its mask has the item's bit set; for example,
                        // bitIndex 3 checks bit value 8.
                        if ((1 << indexedPackageItem.bitIndex & packageItem.permissionMask) != 0x0) {
                            indexedPackageItem.packages.add(packageItem);
                        }
                    }
                    // An item that matches no package gets a placeholder, so its list is never
                    // empty.
                    if (indexedPackageItem.packages.size() <= 0) {
                        indexedPackageItem.packages.add(new LaunchablePackageItem("null", "null"));
                    }
                }
                list.sort(Comparator.comparingInt(new PermissionIndexFunction()));
                // Results are posted to the main handler so the view is updated on the UI thread.
                permissionManagerLabelPresenter.mainHandler.post(new MixedPresenterTask(3, permissionManagerLabelPresenter, list));
                break;
            }
        }
    }
}
