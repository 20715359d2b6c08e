/*
 * Drives Google Play in-app updates through one shared controller. requestUpdate lazily creates
 * the AppUpdateManager, registers a new InstallStateListener and starts the Play flow from an
 * activity. The listener follows the install status; once the download finishes it calls
 * onUpdateDownloaded and unregisters. onUpdateDownloaded either completes the update at once or
 * opens FlexibleUpdateByGpDialogActivity, but only while the app is in the foreground. Otherwise
 * it stores pendingForeground and foregroundUpdate, which onStart replays when an observed
 * lifecycle owner starts. appContext is read here but not assigned in this class, so it must be
 * set before the listener or onStart use it.
 */
package update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.core2.Logger;
import app.servicestarter.AppUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.welvelix.common.appupdate.FlexibleUpdateByGpDialogActivity;

import fancybattery.clean.security.phonemaster.R;

import java.lang.ref.WeakReference;

public final class UpdateByGpController implements DefaultLifecycleObserver {
    public static final Logger logger = new Logger("UpdateByGPController");

    public static volatile UpdateByGpController instance = null;
    /** Request code of the Play update flow started from an activity. */
    public static final int REQUEST_CODE_UPDATE = 1;
    public WeakReference<Activity> activityRef;
    /**
     * Created lazily by requestUpdate from the first activity passed in. The immediate path of
     * onUpdateDownloaded and the listener's unregister calls need it to be non-null.
     */
    public AppUpdateManager appUpdateManager;
    public Context appContext;
    /**
     * Holds the listener registered by the latest requestUpdate call; each call replaces it, and
     * the listener unregisters whatever this field holds.
     */
    public InstallStateListener installStateListener;
    /**
     * Set when a download finishes while the app is in the background; onStart then replays
     * onUpdateDownloaded with foregroundUpdate and clears both flags.
     */
    public boolean pendingForeground = false;
    public boolean foregroundUpdate = false;



    /**
     * Double-checked locking. The outer check skips the lock once the instance exists. The inner
     * check stops two threads that both saw null from each creating a controller. The volatile
     * field makes the fully built object visible to other threads.
     */
    public static UpdateByGpController getInstance() {
        if (instance == null) {
            synchronized (UpdateByGpController.class) {
                if (instance == null) {
                    instance = new UpdateByGpController();
                }
            }
        }
        return instance;
    }

    /**
     * @param foregroundUpdate if foregroundUpdate is true, update immediately, otherwise waiting for user click.
     */
    public final void onUpdateDownloaded(final Context context, boolean foregroundUpdate) {
        logger.info("onUpdateDownloaded, foregroundUpdate:" + foregroundUpdate);

        // Completing or prompting in the background is deferred: the choice is stored, and onStart
        // repeats this call the next time the observed owner starts.
        if (!AppUtils.isAppInForeground(false)) {
            logger.info("Not foreground, wait for foreground");
            pendingForeground = true;
            this.foregroundUpdate = foregroundUpdate;
            return;
        }

        if (!foregroundUpdate) {
            Intent flexibleUpdateIntent = new Intent(context, FlexibleUpdateByGpDialogActivity.class);
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which
            // is the case when the listener or onStart passes appContext.
            if (!(context instanceof Activity)) {
                flexibleUpdateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(flexibleUpdateIntent);
            logger.info("Show FlexibleUpdateByGpDialogActivity");
        } else {
            logger.info("Complete update");
            // The result is only logged; neither success nor failure changes any controller state.
            Task<Void> justCompleteUpdateTask = this.appUpdateManager.completeUpdate();
            justCompleteUpdateTask.addOnSuccessListener(result -> logger.info("Complete update successfully"));
            justCompleteUpdateTask.addOnFailureListener(e -> logger.error("Fail to complete update", e));
        }
    }

    public final boolean requestUpdate(Activity activity, AppUpdateInfo appUpdateInfo, boolean immediateUpdate) {
        logger.info("requestUpdate");
        if (this.appUpdateManager == null) {
            this.appUpdateManager = AppUpdateManagerFactory.create(activity);
        }
        try {
            // A fresh listener per call remembers whether this flow is immediate, which later
            // decides between completing at once and opening the dialog activity.
            installStateListener = new InstallStateListener(immediateUpdate);
            this.appUpdateManager.registerListener(installStateListener);
            // 1 asks for an immediate update and 0 for a flexible one. The return value tells
            // whether Play started the flow, and REQUEST_CODE_UPDATE tags its result in the
            // activity.
            return this.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, immediateUpdate ? 1 : 0, activity, REQUEST_CODE_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            // When the intent can't be sent the method returns false, and the listener registered
            // above stays registered.
            logger.error(null, e);
            return false;
        }
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        logger.info("==> onForeground");
        if (pendingForeground) {
            // An activity owner is used as the context so the dialog activity starts in its task;
            // any other owner falls back to appContext, which adds FLAG_ACTIVITY_NEW_TASK.
            onUpdateDownloaded(owner instanceof Activity? (Activity)owner: appContext, foregroundUpdate);
            pendingForeground = false;
            foregroundUpdate = false;
        }
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        logger.info("==> onBackground");
    }


    public final class InstallStateListener implements InstallStateUpdatedListener {
        public final boolean immediate;
        public int lastInstallStatus = 0;

        public InstallStateListener(boolean immediate) {
            this.immediate = immediate;
        }

        @Override
        public final void onStateUpdate(InstallState state) {
            logger.info("InstallStateUpdated state = " + state);
            // For flexible updates only, the first non-zero status shows one toast, and recording
            // that status keeps the condition false afterwards. Example: statuses 2, 2, 11 toast
            // once, on the first 2.
            if (!this.immediate && this.lastInstallStatus == 0 && state.installStatus() != 0) {
                Toast.makeText(appContext, R.string.notification_message_downloading_new_version, 1).show();
                this.lastInstallStatus = state.installStatus();
            }

            switch (state.installStatus()) {
                case 2:
                    long bytesDownloaded = state.bytesDownloaded();
                    long totalBytesToDownload = state.totalBytesToDownload();
                    com.applovin.impl.mediation.ads.h_2.c(new StringBuilder("bytesDownloaded = ").append(bytesDownloaded)
                            .append(", totalBytesToDownload = "), totalBytesToDownload, logger);
                    break;
                case 11:
                    logger.info("Downloaded");
                    // An immediate flow completes the install right away, while a flexible one
                    // opens FlexibleUpdateByGpDialogActivity. Both are deferred if the app is in
                    // the background.
                    onUpdateDownloaded(appContext, this.immediate);
                    if (installStateListener != null) {
                        appUpdateManager.unregisterListener(installStateListener);
                    }
                    break;
                // A failure unregisters, then falls through to the cancel case, which logs again
                // and calls unregister a second time. Statuses not listed here are only logged
                // above.
                case 5:
                    logger.error("Install failed.", null);
                    if (installStateListener != null) {
                        appUpdateManager.unregisterListener(installStateListener);
                    }
                    // A failed install continues into the cancelled handling
                case 6:
                    logger.info("Install cancelled.");
                    if (installStateListener != null) {
                        appUpdateManager.unregisterListener(installStateListener);
                    }
                    break;
            }

        }
    }

}
