package update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.widget.Toast;

import androidx.lifecycle.s_2;

import app.core2.Logger;
import app.servicestarter.AppUtils;

import com.applovin.impl.adview.i0_2;
import com.applovin.impl.u8_2;
import com.google.android.gms.tasks.Task;
import com.welvelix.common.appupdate.FlexibleUpdateByGpDialogActivity;

import fancybattery.clean.security.phonemaster.R;

import java.lang.ref.WeakReference;

/**
 * Process-wide singleton driving store-based updates and watching foreground changes so it can
 * finish a download the user left in the background.
 */
public final class UpdateByGpController implements androidx.lifecycle.e_2 {
    public static final Logger logger = new Logger("UpdateByGPController");

    public static volatile UpdateByGpController instance = null;
    public WeakReference<Activity> activityRef;
    public ki.b_2 appUpdateManager;
    public Context appContext;
    public InstallStateListener installStateListener;
    public boolean pendingForeground = false;
    public boolean foregroundUpdate = false;



    /**
     * Double-checked locking; the volatile field ensures other threads see a fully built instance.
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

        if (!AppUtils.isAppInForeground(false)) {
            logger.info("Not foreground, wait for foreground");
            pendingForeground = true;
            this.foregroundUpdate = foregroundUpdate;
            return;
        }

        if (!foregroundUpdate) {
            Intent flexibleUpdateIntent = new Intent(context, FlexibleUpdateByGpDialogActivity.class);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                flexibleUpdateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(flexibleUpdateIntent);
            logger.info("Show FlexibleUpdateByGpDialogActivity");
        } else {
            logger.info("Complete update");
            // Immediate mode completes the install at once with no prompt.
            Task<Void> justCompleteUpdateTask = this.appUpdateManager.e();
            justCompleteUpdateTask.addOnSuccessListener(new i0_2());
            justCompleteUpdateTask.addOnFailureListener(new u8_2());
        }
    }

    /**
     * Registers a fresh install listener before starting the flow, so progress from this request
     * goes to a listener that knows its mode; returns false if the intent cannot be sent.
     */
    public final boolean requestUpdate(Activity activity, ki.a_2 appUpdateInfo, boolean immediateUpdate) {
        logger.info("requestUpdate");
        // Created lazily from the first activity that asks for an update, then reused.
        if (this.appUpdateManager == null) {
            this.appUpdateManager = com.unity3d.scar.adapter.common.k_2.a(activity);
        }
        try {
            installStateListener = new InstallStateListener(immediateUpdate);
            this.appUpdateManager.c(installStateListener);
            // Mode 1 is immediate and mode 0 is flexible, matching the type checks in the success
            // listener.
            return this.appUpdateManager.a(appUpdateInfo, immediateUpdate ? 1 : 0, activity);
        } catch (IntentSender.SendIntentException e) {
            logger.error(null, e);
            return false;
        }
    }

    /**
     * Foreground callback; it replays a download that finished while the app was in the
     * background.
     */
    @Override
    public final void e(s_2 owner) {
        logger.info("==> onForeground");
        if (pendingForeground) {
            // appContext is not a LifecycleOwner, so this falls back to it, and onUpdateDownloaded
            // then adds NEW_TASK.
            onUpdateDownloaded(owner instanceof Activity? (Activity)owner: appContext, foregroundUpdate);
            // Cleared after replaying so one download is shown once.
            pendingForeground = false;
            foregroundUpdate = false;
        }
    }

    @Override
    public final void h(s_2 owner) {
        logger.info("==> onBackground");
    }


    /**
     * Follows download progress for one request and unregisters itself once the update is
     * downloaded, fails or is cancelled.
     */
    public final class InstallStateListener implements oi.a_2 {
        public final boolean immediate;
        public int lastInstallStatus = 0;

        public InstallStateListener(boolean immediate) {
            this.immediate = immediate;
        }

        @Override
        public final void a(mi.b_2 state) {
            logger.info("InstallStateUpdated state = " + state);
            // In flexible mode the downloading toast appears once, on the first non-zero status;
            // lastInstallStatus then stops it from repeating.
            if (!this.immediate && this.lastInstallStatus == 0 && state.c() != 0) {
                Toast.makeText(appContext, R.string.notification_message_downloading_new_version, 1).show();
                this.lastInstallStatus = state.c();
            }

            switch (state.c()) {
                // Status 2 is download progress and is only logged.
                case 2:
                    long bytesDownloaded = state.a();
                    long totalBytesToDownload = state.e();
                    com.applovin.impl.mediation.ads.h_2.c(com.google.android.gms.internal.play_billing.a_2.c(bytesDownloaded,
                            "bytesDownloaded = ", ", totalBytesToDownload = "), totalBytesToDownload, logger);
                    break;
                // Status 11 is downloaded; this mode decides between a prompt and installing at
                // once.
                case 11:
                    logger.info("Downloaded");
                    onUpdateDownloaded(appContext, this.immediate);
                    if (installStateListener != null) {
                        appUpdateManager.d(installStateListener);
                    }
                    break;
                // Status 5 is failed; it shares the cancelled handling below, so unregistering
                // runs twice.
                case 5:
                    logger.error("Install failed.", null);
                    if (installStateListener != null) {
                        appUpdateManager.d(installStateListener);
                    }
                    // A failed install continues into the cancelled handling
                case 6:
                    logger.info("Install cancelled.");
                    if (installStateListener != null) {
                        appUpdateManager.d(installStateListener);
                    }
                    break;
            }

        }
    }

}
