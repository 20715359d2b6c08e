/*
 * Shares a backed-up APK file from its info dialog. It logs an analytics click, checks that the
 * file still exists, and then either shows a short hint or opens a system chooser to send the
 * file; the info dialog is dismissed in both cases.
 */
package app.appmanager.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.servicestarter.AppUtils;

import fancy.lib.appmanager.ui.activity.AppBackupManagerActivity;

import fancybattery.clean.security.phonemaster.R;

import analytics.Analytics;

import java.io.File;

public final class ShareApkClickListener implements View.OnClickListener {
    public final AppBackupManagerActivity.ApkInfoDialog backupItem;
    public final AppBackupManagerActivity activity;
    public final String filePath;

    public ShareApkClickListener(AppBackupManagerActivity.ApkInfoDialog backupItem, AppBackupManagerActivity activity, String filePath) {
        this.backupItem = backupItem;
        this.activity = activity;
        this.filePath = filePath;

    }

    @Override
    public final void onClick(View view) {
        androidx.fragment.app.DialogFragment dialog = this.backupItem;
        dialog.getClass();
        Analytics.getInstance().logEvent("CLK_AM_BackupManager_Share_APK", null);
        Context context = this.activity;
        context.getClass();
        File file = new File(this.filePath);
        // A file that no longer exists at the stored path gets the not-exist hint instead of a
        // share attempt.
        if (!file.exists()) {
            Toast.makeText(context, R.string.hint_backup_file_not_exist, 0).show();
        } else {
            Intent intent = new Intent("android.intent.action.SEND");
            // The file is passed as a URI built by AppUtils.getFileUri, not as a raw path string.
            intent.putExtra("android.intent.extra.STREAM", AppUtils.getFileUri(context, file));
            // The wildcard type lets any app that accepts a stream appear in the chooser.
            intent.setType("*/*");
            intent.addFlags(268435456);
            intent.addFlags(1);
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.title_backup_share_apk)));
        }
        dialog.dismiss();
    }
}
