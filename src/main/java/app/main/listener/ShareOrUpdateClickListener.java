/*
 * Handles a button click in one of two dialogs, chosen by kind. Kind 0 sends a plain-text share
 * intent ending in a Google Play link for this package, logs share_fancyclean, stores
 * rate_never_show and dismisses the share dialog. Any other kind reads UpdateConfig: when an
 * update exists, it opens a download link or the store page for flags 1, or starts a Play in-app
 * update check for flags 2. It then dismisses the update dialog unless the captured info forces
 * the update.
 */
package app.main.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import analytics.Analytics;

import com.google.android.gms.tasks.Task;
import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.appupdate.model.LatestVersionInfo;
import com.welvelix.common.ui.dialog.BaseDialogFragment;

import app.ui3.StoreUtils;

import fancy.lib.main.ui.activity.AppShareActivity;

import fancybattery.clean.security.phonemaster.R;

import update.UpdateInfoFailureListener;

import java.lang.ref.WeakReference;

import update.UpdateByGpController;
import update.UpdateConfig;
import update.UpdateContext;
import update.UpdateDialog;
import update.UpdateInfoSuccessListener;

/**
 * Click listener for the app share dialog (kind 0) and the update dialog (any other kind).
 */
public final class ShareOrUpdateClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Dialog owning the clicked button: an AppShareDialogFragment for kind 0 and an UpdateDialog
     * otherwise.
     */
    public final BaseDialogFragment systemListener;
    /**
     * Extra click data: the share text's format argument for kind 0, and the LatestVersionInfo for
     * the other kinds.
     */
    public final Object mfxFrameUpdate;

    public ShareOrUpdateClickListener(BaseDialogFragment dialog, Object jankData, int kindIndex) {
        this.kind = kindIndex;
        this.systemListener = dialog;
        this.mfxFrameUpdate = jankData;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                String mFiles = (String) this.mfxFrameUpdate;
                AppShareActivity activity = (AppShareActivity) ((AppShareActivity.AppShareDialogFragment) this.systemListener).getActivity();
                // The share intent is built and started only while the fragment is attached to its
                // activity.
                if (activity != null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // mFiles fills the share text's format argument. The store link for this
                    // package is appended after the text and a space.
                    String text = activity.getString(R.string.desc_share_text, mFiles);
                    String packageName = activity.getPackageName();
                    String referrerPackageName = activity.getPackageName();
                    // The store URL is built from this package name twice, plus the share and
                    // SelfPromotion values.
                    intent.putExtra(Intent.EXTRA_TEXT,
                            text + " " + StoreUtils.buildStoreUrl(StoreUtils.StoreType.GooglePlay, packageName,
                                    referrerPackageName, "share", "SelfPromotion"));
                    intent.setType("text/plain");
                    activity.startActivity(intent);
                    Analytics.getInstance().logEvent("share_fancyclean", null);
                }
                // Records rate_never_show in the main preferences through apply(), which writes to
                // disk in the background.
                SharedPreferences spf = activity.getSharedPreferences("main", 0);
                SharedPreferences.Editor edit = null;
                if (spf != null) {
                    edit = spf.edit();
                }
                if (edit != null) {
                    edit.putBoolean("rate_never_show", true);
                    edit.apply();
                }
                ((AppShareActivity.AppShareDialogFragment) this.systemListener).dismissSafely(activity);
                return;
            }
            default: {
                LatestVersionInfo mLatestInfo = (LatestVersionInfo) this.mfxFrameUpdate;
                UpdateConfig updateConfig = UpdateConfig.getInstance();
                ThinkActivity activity = (ThinkActivity) ((UpdateDialog) this.systemListener).getActivity();
                if (updateConfig.hasUpdate() && activity != null) {
                    // With flags 1 the update opens a link, with flags 2 it uses Play's in-app
                    // update, and any other value goes straight to the dismiss check below.
                    if (updateConfig.latestVersionInfo.flags == 1) {
                        String url = updateConfig.latestVersionInfo.downloadUrl;
                        if (!TextUtils.isEmpty(url)) {
                            // An app that claims the URL gets it first. Only when tryOpenInApp
                            // returns false is a generic ACTION_VIEW intent started, and a missing
                            // handler is logged rather than thrown.
                            if (!StoreUtils.tryOpenInApp(activity, updateConfig.latestVersionInfo.downloadUrl)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateConfig.latestVersionInfo.downloadUrl));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    activity.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    UpdateConfig.logger.error("Exception when open url", e);
                                }
                            }
                        } else {
                            // A null or empty download URL falls back to this app's own store
                            // page.
                            StoreUtils.openStorePage(activity, activity.getApplicationContext().getPackageName(), "self", "update");
                        }
                    } else if (updateConfig.latestVersionInfo.flags == 2) {
                        // This is true when wifiOnly is set, or when isWifiRequired() and the
                        // info's forceUpdate are both true. It is logged as foregroundUpdate and
                        // handed to the success listener.
                        final boolean forceUpdate =
                                updateConfig.latestVersionInfo.wifiOnly || (updateConfig.isWifiRequired()
                                        && updateConfig.latestVersionInfo.forceUpdate);
                        UpdateByGpController controller = UpdateByGpController.getInstance();
                        final UpdateContext context = new UpdateContext(updateConfig, activity);
                        UpdateByGpController.logger.info("==> checkAvailableUpdate, foregroundUpdate: " + forceUpdate);
                        // A finishing activity stops the check before the controller stores it or
                        // creates an AppUpdateManager.
                        if (activity.isFinishing()) {
                            UpdateByGpController.logger.error("checkAvailableUpdate fail: activity is null or isFinishing, return.", null);
                        } else {
                            // The controller holds the activity only through a WeakReference, so
                            // the pending update request does not keep the screen from being
                            // collected.
                            controller.activityRef = new WeakReference<>(activity);
                            controller.appUpdateManager = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(activity);
                            // getAppUpdateInfo() completes asynchronously. The result reaches
                            // UpdateInfoSuccessListener or UpdateInfoFailureListener, and both are
                            // given the same update context.
                            Task task = controller.appUpdateManager.getAppUpdateInfo();
                            task.addOnSuccessListener(new UpdateInfoSuccessListener(controller, forceUpdate, context));
                            task.addOnFailureListener(new UpdateInfoFailureListener(context));
                        }
                    }
                }
                // The dismiss check reads the captured mLatestInfo, not UpdateConfig's current
                // info, so a forced update keeps the dialog open whatever the branches above did.
                if (!mLatestInfo.forceUpdate) {
                    ((UpdateDialog) this.systemListener).dismiss();
                }
                return;
            }
        }
    }

}
