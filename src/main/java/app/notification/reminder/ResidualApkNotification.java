/*
 * Builds the notification for a leftover APK file at a given path. It offers a clean action, shows
 * the caller's message, and uses the archive's own icon as the logo when that icon can be read.
 * buildContent turns the path into a bitmap through the package manager and falls back to a
 * bundled placeholder wherever a step fails. When the path is empty it uses a fixed clean logo
 * resource instead. isEnabled lets a stored user preference override a remote-config flag that
 * defaults to off.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;

import app.remoteconfig.RemoteConfig;
import app.lantevik.model.NotificationParams;

import fancybattery.clean.security.phonemaster.R;

public final class ResidualApkNotification extends BaseReminder {
    /**
     * Filesystem path of the archive. It may be empty or null, and then no icon lookup is
     * attempted.
     */
    public final String apkPath;
    public final CharSequence message;

    public ResidualApkNotification(Context context, String path, Spanned msg) {
        super(context, true);
        this.apkPath = path;
        this.message = msg;
    }

    @Override
    public final String getTypeName() {
        return "ResidualApk";
    }

    @Override
    public final int getNotificationId() {
        return 211109;
    }

    @Override
    public final NotificationParams buildContent() {
        // The first text argument is left empty and the caller's message fills the second, which
        // the other reminders use for the title.
        NotificationParams params = new NotificationParams("", message);
        params.actionText = appContext.getString(R.string.clean);
        // An empty or null path uses the static clean logo resource (logoResId) rather than a
        // bitmap, so logoBitmap stays unset on this branch.
        if (TextUtils.isEmpty(apkPath)) {
            params.logoResId = R.drawable.keep_img_notification_clean_logo;
        } else {
            PackageManager packageManager = appContext.getPackageManager();
            Bitmap bitmap;
            if (packageManager != null && apkPath != null) {
                // A null result means the file is not a parseable archive, which falls back to the
                // placeholder.
                PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    // Point the archive's info at the file so its icon can be loaded
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    appInfo.sourceDir = apkPath;
                    appInfo.publicSourceDir = apkPath;
                    Drawable icon = packageManager.getApplicationIcon(appInfo);
                    // A bitmap drawable is used directly. If it holds no bitmap, the placeholder
                    // is decoded instead.
                    if (icon instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) icon).getBitmap();
                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.ic_vector_default_placeholder);
                        }
                    } else if (icon.getIntrinsicWidth() > 0 && icon.getIntrinsicHeight() > 0) {
                        // Non-bitmap drawables (vector, adaptive) are rasterised at their
                        // intrinsic size; a drawable reporting zero or negative size falls
                        // back to the placeholder.
                        bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        icon.draw(canvas);
                    } else {
                        bitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.ic_vector_default_placeholder);
                    }
                } else {
                    bitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.ic_vector_default_placeholder);
                }
            } else {
                bitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.ic_vector_default_placeholder);
            }
            // Every branch for a non-empty path reaches this point with bitmap assigned, either
            // from the archive icon or from the placeholder resource.
            params.logoBitmap = bitmap;
        }
        params.smallIconResId = R.drawable.keep_ic_notification_junk_clean_small;
        params.feature = "junk_clean";
        return params;
    }

    @Override
    public final boolean isEnabled() {
        // The remote flag is only the default. A stored remind_app_uninstall_enabled value wins
        // when present, and without either the reminder stays off.
        boolean remoteDefault = RemoteConfig.getInstance().getBoolean("notify", "IsAppUninstallNotificationEnabled", false);
        SharedPreferences prefs = appContext.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        if (prefs == null) {
            return remoteDefault;
        }
        return prefs.getBoolean("remind_app_uninstall_enabled", remoteDefault);
    }
}
