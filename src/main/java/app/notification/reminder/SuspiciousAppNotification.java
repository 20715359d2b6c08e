/*
 * Builds the notification raised for an installed app, titled with that app's label and offering a
 * scan action. buildContent loads the app's icon through the package manager as a secondary logo
 * beside a fixed antivirus logo. It also passes the package name on in the notification extras.
 * onReminderShown logs an analytics event carrying the package and its installer. isEnabled lets a
 * stored preference override a remote flag that defaults to off.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;

import analytics.Analytics;
import app.remoteconfig.RemoteConfig;
import app.servicestarter.AppUtils;
import app.lantevik.model.NotificationParams;
import app.collection.MapBuilder;

import fancybattery.clean.security.phonemaster.R;

import java.util.HashMap;

public final class SuspiciousAppNotification extends BaseReminder {
    public final String packageName;
    /**
     * Package that installed packageName. It is used only in the analytics event.
     */
    public final String installerPackage;

    public SuspiciousAppNotification(Context context, String packageName, String installerPackage) {
        super(context, false);
        this.packageName = packageName;
        this.installerPackage = installerPackage;
    }

    @Override
    public final String getTypeName() {
        return "SuspiciousApp";
    }

    @Override
    public final int getNotificationId() {
        return 220906;
    }

    @Override
    public final NotificationParams buildContent() {
        // The app label is substituted into the title format string, and the result is parsed as
        // HTML.
        NotificationParams params = new NotificationParams(this.appContext.getString(R.string.notification_desc_antivirus_app), Html.fromHtml(this.appContext.getResources().getString(R.string.notification_title_app_installed, new Object[]{AppUtils.getAppLabel(this.appContext, this.packageName)})));
        params.actionText = this.appContext.getString(R.string.scan);
        PackageManager packageManager = this.appContext.getPackageManager();
        Drawable icon = null;
        // Any failure here, such as the package not being installed (getPackageInfo throws
        // NameNotFoundException), is logged and leaves icon null.
        try {
            PackageItemInfo appInfo = packageManager.getPackageInfo(this.packageName, 0).applicationInfo;
            if (appInfo != null) {
                icon = appInfo.loadIcon(packageManager);
            }
        } catch (Exception ex) {
            AppUtils.logger.error(null, ex);
        }
        Bitmap appIcon = AppUtils.drawableToBitmap(icon);
        // The fixed antivirus image is the main logo, and the app's own icon becomes the sub-logo.
        params.logoBitmap = BitmapFactory.decodeResource(this.appContext.getResources(), R.drawable.keep_ic_notification_antivirus);
        params.subLogoBitmap = appIcon;
        params.smallIconResId = R.drawable.keep_ic_notification_antivirus_small;
        params.feature = "antivirus";
        Bundle extras = new Bundle();
        // The package name is attached under this key, so it travels with the notification.
        extras.putString("avsa://package_name", this.packageName);
        params.extras = extras;
        return params;
    }

    @Override
    public final void onReminderShown() {
        // The event is tagged with content_type from getTypeName, then gets the app and installer
        // package names added.
        HashMap eventParams = MapBuilder.mapOf("content_type", getTypeName());
        eventParams.put("app_package", this.packageName);
        eventParams.put("installer_package", this.installerPackage);
        Analytics.getInstance().logEvent("notification_reminder", eventParams);
    }

    @Override
    public final boolean isEnabled() {
        boolean defaultValue = RemoteConfig.getInstance().getBoolean("notify", "IsAppInstallNotificationEnabled", false);
        SharedPreferences preferences = this.appContext.getSharedPreferences("notification_reminder", 0);
        return preferences == null ? defaultValue : preferences.getBoolean("remind_app_install_enabled", defaultValue);
    }
}
