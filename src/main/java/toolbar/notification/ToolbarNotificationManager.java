/*
 * Builds and refreshes the RemoteViews of the toolbar notification as a singleton.
 * buildRemoteViews inflates a given layout, tints the torch icon and gives each feature button a
 * PendingIntent. Every PendingIntent opens LandingActivity with the action jump_feature and a
 * to_feature extra naming the target. updateViews then refreshes an existing RemoteViews: it shows
 * a red dot on the junk-clean button when the last clean is older than a remotely configured
 * interval. It also tints the torch again and shows the current network speed with an arrow for
 * its direction.
 */
package toolbar.notification;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import app.servicestarter.ByteFormatter;

import app.remoteconfig.RemoteConfig;

import fancy.lib.main.ui.activity.LandingActivity;
import fancy.lib.toolbar.service.ToolbarService;

import fancybattery.clean.security.phonemaster.R;

public final class ToolbarNotificationManager {
    @SuppressLint("StaticFieldLeak")
    public static volatile ToolbarNotificationManager instance;
    /**
     * Color of toolbar_icon_on, applied to the torch icon while the torch is on.
     */
    public final int themeColor;
    public final Context appContext;
    public RemoteViews collapsedViews;
    public RemoteViews expandedViews;

    public static ToolbarNotificationManager getInstance(ToolbarService toolbarService) {
        if (instance == null) {
            synchronized (ToolbarNotificationManager.class) {
                if (instance == null) {
                    instance = new ToolbarNotificationManager(toolbarService);
                }
            }
        }

        return instance;
    }

    public ToolbarNotificationManager(ToolbarService toolbarService) {
        this.appContext = toolbarService.getApplicationContext();
        this.themeColor = ContextCompat.getColor(toolbarService, R.color.toolbar_icon_on);
    }

    /**
     * The layout is a parameter so the same bindings can fill different layouts, each of which
     * must contain every view id set here.
     */
    public final RemoteViews buildRemoteViews(int layoutId, boolean torchIsOn) {
        RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), layoutId);

        remoteViews.setImageViewResource(R.id.keep_iv_feature_clean, R.drawable.keep_ic_notification_junk_clean);
        // A color of 0 is fully transparent, so an off torch leaves the icon untinted; updateViews
        // repeats this so later refreshes track the torch state.
        remoteViews.setInt(R.id.keep_iv_switch_torch, "setColorFilter", torchIsOn ? themeColor : 0);

        Intent mireRiaIntent = new Intent(appContext, LandingActivity.class);
        mireRiaIntent.setAction("jump_feature");
        mireRiaIntent.putExtra("from_ui", "Toolbar");
        mireRiaIntent.putExtra("to_feature", "junk_clean");

        Intent virusScannerIntent = new Intent(appContext, LandingActivity.class);
        virusScannerIntent.setAction("jump_feature");
        virusScannerIntent.putExtra("from_ui", "Toolbar");
        virusScannerIntent.putExtra("to_feature", "antivirus");

        Intent appManagerIntent = new Intent(appContext, LandingActivity.class);
        appManagerIntent.setAction("jump_feature");
        appManagerIntent.putExtra("from_ui", "Toolbar");
        appManagerIntent.putExtra("to_feature", "app_manager");

        Intent toolBarIntent = new Intent(appContext, LandingActivity.class);
        toolBarIntent.setAction("jump_feature");
        toolBarIntent.putExtra("from_ui", "Toolbar");
        toolBarIntent.putExtra("to_feature", "torch");

        Intent obleBexIntent = new Intent(appContext, LandingActivity.class);
        obleBexIntent.setAction("jump_feature");
        obleBexIntent.putExtra("from_ui", "Toolbar");
        obleBexIntent.putExtra("to_feature", "secure_browser");

        Intent networkTrafficIntent = new Intent(appContext, LandingActivity.class);
        networkTrafficIntent.setAction("jump_feature");
        networkTrafficIntent.putExtra("from_ui", "Toolbar");
        networkTrafficIntent.putExtra("to_feature", "network_traffic");

        // Each PendingIntent needs its own request code (100, 102–106). Intents that differ only
        // in extras count as equal, so with a shared code FLAG_UPDATE_CURRENT would overwrite the
        // extras and every button would open the last feature. FLAG_IMMUTABLE states the
        // mutability that newer Android versions require.
        PendingIntent mireRiaPendingIntent = PendingIntent.getActivity(appContext, 100, mireRiaIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent appManagerPendingIntent = PendingIntent.getActivity(appContext, 102, appManagerIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent virusScannerPendingIntent = PendingIntent.getActivity(appContext, 103, virusScannerIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent toolBarPendingIntent = PendingIntent.getActivity(appContext, 104, toolBarIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent obleBexPendingIntent = PendingIntent.getActivity(appContext, 105, obleBexIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent networkTrafficPendingIntent = PendingIntent.getActivity(appContext, 106, networkTrafficIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        remoteViews.setOnClickPendingIntent(R.id.keep_ll_clean, mireRiaPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.keep_ll_secure_browser, obleBexPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.keep_ll_app_manager, appManagerPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.keep_ll_antivirus, virusScannerPendingIntent);
        // The torch button opens LandingActivity with "torch" as the target rather than switching
        // the torch itself.
        remoteViews.setOnClickPendingIntent(R.id.keep_ll_torch, toolBarPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.keep_v_network, networkTrafficPendingIntent);

        return remoteViews;
    }

    public final void updateViews(RemoteViews remoteViews, boolean torchIsOn, boolean isUploading, long speed) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastCleanJunkTime = 0L;
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("junk_clean", 0);
        if (sharedPreferences != null) {
            // With no saved clean time the value stays 0, so now minus 0 exceeds any normal
            // interval and the red dot shows.
            lastCleanJunkTime = sharedPreferences.getLong("last_clean_junk_time", 0L);
        }
        // The default is 86400000 ms (24 hours). For example, a last clean 30 hours ago gives
        // 108000000 > 86400000, so the dot is VISIBLE; INVISIBLE hides it but keeps its layout
        // space.
        long hintShowUpInterval = RemoteConfig.getInstance().getLong(86400000L, "app", "ToolbarMireRiaHintShowUpInterval");
        remoteViews.setViewVisibility(R.id.keep_iv_junk_clean_red_dot, currentTimeMillis - lastCleanJunkTime > hintShowUpInterval ? View.VISIBLE : View.INVISIBLE);

        remoteViews.setInt(R.id.keep_iv_switch_torch, "setColorFilter", torchIsOn ? themeColor : 0);

        String text;
        // The direction picks the arrow and color: upload gets "↑" in colorPrimary, download gets
        // "↓" in the toolbar text color, and "/s" is then appended to the formatted byte count.
        if (isUploading) {
            text = "↑" + ByteFormatter.format(0, speed);
            remoteViews.setTextColor(R.id.keep_tv_network_speed, ContextCompat.getColor(appContext, R.color.colorPrimary));
        } else {
            text = "↓" + ByteFormatter.format(0, speed);
            remoteViews.setTextColor(R.id.keep_tv_network_speed, ContextCompat.getColor(appContext, R.color.keep_toolbar_text_color));
        }
        text += "/s";
        remoteViews.setTextViewText(R.id.keep_tv_network_speed, text);
        // The app name view is filled with the string resource total.
        remoteViews.setTextViewText(R.id.keep_tv_app_name, appContext.getString(R.string.total));
    }
}
