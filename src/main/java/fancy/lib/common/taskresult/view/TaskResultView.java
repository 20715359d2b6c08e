/*
 * Builds the cards shown on a task-result screen. buildCards collects candidate StyledItemInfo
 * entries, each gated by the source value passed in or by timestamps and flags kept in shared
 * preferences, and splits them by position into priority and normal lists. It asks pickRandom for
 * two priority entries and then for enough normal entries to bring the total to four, assigns icon
 * background colours in turn, and can put an ad text card first. It then removes existing children
 * and creates one card view per entry, keeping them in cardViews.
 */
package fancy.lib.common.taskresult.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.app.JobIntentService;

import app.cards.SpeedTestCardCallback;
import com.facebook.login.o_2;
import com.facebook.login.p_2;
import com.google.ads.mediation.unity.h_2;
import com.ironsource.wh_2;

import app.callback.MultiActionHandler;
import app.callback.WebBrowserActionHandler;
import app.callback.BrowserActionHandler;
import app.callback.ActionDispatcher;

import app.servicestarter.AppUtils;
import app.servicestarter.ByteFormatter;
import app.servicestarter.DensityUtils;
import app.servicestarter.FileSizeUtils;

import app.briribex.NotificationClickHandler;

import telsara.TelsaRaManager;
import telsara.TelsaRaConfig;

import fancy.lib.applock.service.RefreshInstalledRecommendToLockAppsCacheJobIntentService;

import fancybattery.clean.security.phonemaster.R;

import io.bidmachine.s2_2;
import io.bidmachine.t2_2;
import io.bidmachine.x2_2;

import java.util.ArrayList;

import app.core2.Logger;

import app.result.ResultSourceUtils;

import app.core3.GradientThemeManager;
import app.core3.FeatureToggles;

import androidx.core.content.ContextCompat;

import toolbar.ToolbarSettings;
import toolbar.notification.ToolbarEnabler;

import app.lock.AppLockManager;


import app.notification2.StyledItemInfo;
import app.notification2.TextItemInfo;
import app.notification2.ItemBase;

import app.cards.BaseCardView;
import app.cards.TaskResultCardView;

import app.actions.PreviewPageCallback;

import lockmodel.AppInfo;

public class TaskResultView extends LinearLayout {

    /**
     * Card views from the latest buildCards call, in display order; each call replaces the list.
     */
    public ArrayList<BaseCardView> cardViews;

    public TaskResultView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(VERTICAL);
    }

    /**
     * source decides which cards are left out, e.g. 4 drops the notification-cleaner card and 12
     * the Wi-Fi card; a non-empty adCardText with a source other than 100 becomes a leading ad
     * card. Each call rebuilds every child.
     */
    public final void buildCards(int source, String adCardText) {
        Context hostContext = getContext();
        // Nothing is built without a context or when the host activity is finishing or destroyed,
        // since the cards would go into a window that is going away.
        if (hostContext == null) {
            return;
        }
        if (hostContext instanceof Activity) {
            Activity activity = (Activity) hostContext;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        // One ResultSourceUtils instance is passed to every card's click handler, so all of them
        // get the same source and ad text.
        final ResultSourceUtils resultSourceUtils = new ResultSourceUtils(getContext(), source, adCardText);
        ArrayList<ItemBase> items = new ArrayList<>();

        // Position 1 marks a priority card; only this card and the app-lock card set it.
        if (source != 4) {
            final TelsaRaManager telsaRaManager = TelsaRaManager.getInstance(getContext());
            // The card is offered only while the notification cleaner is not enabled.
            if (!TelsaRaConfig.isEnabled(telsaRaManager.state)) {
                StyledItemInfo notificationStyledItemInfo = new StyledItemInfo();
                notificationStyledItemInfo.titleIconResId = R.drawable.ic_vector_notification_clean;
                notificationStyledItemInfo.title = getContext().getString(R.string.title_notification_clean);
                notificationStyledItemInfo.content = getContext().getString(R.string.enable_notification_cleaner_desc);
                notificationStyledItemInfo.buttonText = getContext().getString(R.string.enable);
                notificationStyledItemInfo.style2 = notificationStyledItemInfo.style = new t2_2(resultSourceUtils);
                notificationStyledItemInfo.position = 1;
                items.add(notificationStyledItemInfo);
            }
        }

        SharedPreferences sharedPrefs = getContext().getSharedPreferences("app_lock", 0);
        // A missing preferences file counts as app lock not enabled, so the card can still be
        // offered.
        boolean isLocked = (sharedPrefs != null) && sharedPrefs.getBoolean("lock_enabled", false);
        if (!isLocked) {
            AppLockManager appLockManager = AppLockManager.getInstance(getContext());
            Logger lockLogger = AppLockManager.LOG;
            Context lockContext = appLockManager.context;
            SharedPreferences cachePrefs = lockContext.getSharedPreferences("app_lock", 0);
            // The cached list is one string of package names separated by '|'.
            String cachedApps = cachePrefs == null ? null
                    : cachePrefs.getString("installed_recommend_to_lock_apps_cache", null);
            String[] appLists;
            // With no cache yet, a refresh job is queued and no app-lock card is built on this
            // call.
            if (TextUtils.isEmpty(cachedApps)) {
                lockLogger.debug("No Recommend Installed Apps, refresh cache now");
                // JobIntentService needs the same job ID every time work is queued for the same
                // service class.
                JobIntentService.enqueueWork(lockContext, RefreshInstalledRecommendToLockAppsCacheJobIntentService.class, 180903,
                        new Intent(lockContext, RefreshInstalledRecommendToLockAppsCacheJobIntentService.class));
                appLists = null;
            } else {
                long now = System.currentTimeMillis();
                SharedPreferences cacheTimePrefs = lockContext.getSharedPreferences("app_lock", 0);
                long sinceLastRefresh = now - (cacheTimePrefs == null ? 0L
                        : cacheTimePrefs.getLong("cache_installed_recommend_to_lock_apps_time", 0L));
                // 86,400,000 ms is one day. A negative gap, as after the clock is set back, also
                // forces a refresh; the older cache is still used for this build while the job
                // runs in the background.
                if (sinceLastRefresh < 0L || sinceLastRefresh > 86400000L) {
                    lockLogger.debug("More than 1 day since last refresh Installed Recommend to lock Apps, refresh again.");
                    JobIntentService.enqueueWork(lockContext, RefreshInstalledRecommendToLockAppsCacheJobIntentService.class, 180903,
                            new Intent(lockContext, RefreshInstalledRecommendToLockAppsCacheJobIntentService.class));
                }
                // Example: "pkgA|pkgB|pkgC|pkgD" gives four entries, so the plural text is built
                // with 4 and hasMoreApps is true.
                appLists = cachedApps.split("\\|");
            }
            if (appLists != null && appLists.length > 0) {
                StyledItemInfo appLockStyledInfo = null;
                if (appLists.length == 0) {
                    appLockStyledInfo = null;
                } else {
                    StyledItemInfo newAppLockStyledInfo = new StyledItemInfo();
                    newAppLockStyledInfo.titleIconResId = R.drawable.ic_vector_lock;
                    newAppLockStyledInfo.title = getContext().getString(R.string.title_app_lock);
                    newAppLockStyledInfo.content = Html.fromHtml(getContext().getResources().getQuantityString(R.plurals.notification_title_applock, appLists.length, Integer.valueOf(appLists.length)));
                    ArrayList<AppInfo> appInfos = new ArrayList();
                    int length = appLists.length;
                    int i = 0;
                    while (i < length) {
                        String pkg = appLists[i];
                        // Only packages still installed become AppInfo icons; the count in content
                        // and hasMoreApps use the full cached list length.
                        if (AppUtils.isPackageInstalled(getContext(), pkg)) {
                            appInfos.add(new AppInfo(pkg));
                        }
                        i++;
                    }
                    newAppLockStyledInfo.appInfos = appInfos;
                    newAppLockStyledInfo.hasMoreApps = appLists.length > 3;
                    newAppLockStyledInfo.buttonText = getContext().getString(R.string.protect);
                    newAppLockStyledInfo.style2 = newAppLockStyledInfo.style = new ActionDispatcher(resultSourceUtils);
                    appLockStyledInfo = newAppLockStyledInfo;
                }
                if (appLockStyledInfo != null) {
                    appLockStyledInfo.position = 1;
                    items.add(appLockStyledInfo);
                }
            }
        }
        SharedPreferences wifiPrefs = getContext().getSharedPreferences("wifi_security", 0);
        // Defaults to -1 when nothing is stored, so a device that never scanned always passes the
        // seven-day (604,800,000 ms) check.
        long lastWifiScanTime = wifiPrefs != null ? wifiPrefs.getLong("current_wifi_last_scan_time", -1L) : -1L;
        if (source != 12 && System.currentTimeMillis() - lastWifiScanTime > 604800000L) {
            StyledItemInfo styledItemInfo = new StyledItemInfo();
            styledItemInfo.titleIconResId = R.drawable.ic_vector_task_result_wifi_security;
            styledItemInfo.title = getContext().getString(R.string.title_wifi_security);
            styledItemInfo.content = getContext().getString(R.string.card_desc_wifi_security_scan);
            styledItemInfo.buttonText = getContext().getString(R.string.scan);
            styledItemInfo.style2 = styledItemInfo.style = new h_2(resultSourceUtils);
            styledItemInfo.position = 2;
            items.add(styledItemInfo);
        }
        // Skipped when source is 1.
        if (source != 1) {
            StyledItemInfo storageStyledItemInfo = new StyledItemInfo();
            storageStyledItemInfo.titleIconResId = R.drawable.ic_vector_storage;
            storageStyledItemInfo.title = getContext().getString(R.string.storage_space);
            // Usage is measured on the filesystem holding the external storage directory.
            FileSizeUtils.StorageInfo internalStorageInfo = FileSizeUtils.getStorageInfo(Environment.getExternalStorageDirectory().getAbsolutePath());
            long total = internalStorageInfo.total;
            long used = total - internalStorageInfo.free;
            String usedSpace = ByteFormatter.formatBytes(1, used);
            String totalSpace = ByteFormatter.formatBytes(1, total);
            StyledItemInfo storageInfo = storageStyledItemInfo;
            // Whole-number percentage, 0 when total is 0 to avoid dividing by zero. Example: total
            // 64 GB and free 8 GB give used 56 GB and 5,600 / 64 = 87, which reaches 85 and picks
            // the red gradient's start colour; anything below 85 uses the blue one.
            storageInfo.progress = (total == 0 ? 0 : (int) ((100 * used) / total));
            storageInfo.progressForegroundColor = (storageStyledItemInfo.progress >= 85 ? GradientThemeManager.getInstance(getContext()).redGradient.startColor : GradientThemeManager.getInstance(getContext()).blueGradient.startColor);
            storageInfo.progressBackgroundColor = ContextCompat.getColor(getContext(), R.color.progress_background);
            storageInfo.showProgress = true;
            storageInfo.content = usedSpace + "/" + totalSpace;
            storageInfo.buttonText = getContext().getString(R.string.clean);
            storageInfo.style2 = storageInfo.style = new p_2(resultSourceUtils);
            storageInfo.position = 2;
            items.add(storageInfo);
        }
        // Offered only while the notification toolbar is off.
        if (!ToolbarSettings.isToolbarEnabled(ToolbarEnabler.getInstance(getContext()).appContext)) {
            StyledItemInfo toolbarStyledItemInfo = new StyledItemInfo();
            toolbarStyledItemInfo.titleIconResId = R.drawable.ic_vector_notification_toolbar;
            toolbarStyledItemInfo.title = getContext().getString(R.string.title_toolbar);
            toolbarStyledItemInfo.content = getContext().getString(R.string.enable_toolbar_desc);
            toolbarStyledItemInfo.buttonText = getContext().getString(R.string.enable);
            toolbarStyledItemInfo.style2 = toolbarStyledItemInfo.style = new o_2(resultSourceUtils);
            toolbarStyledItemInfo.position = 2;
            items.add(toolbarStyledItemInfo);
        }
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences browserPrefs = getContext().getSharedPreferences("secure_browser", 0);
        // 172,800,000 ms is two days; a missing time reads as 0, so the card appears when the
        // browser was never entered.
        if (currentTimeMillis - (browserPrefs == null ? 0L
                : browserPrefs.getLong("last_entered_secure_browser_time", 0L)) > 172800000L) {
            StyledItemInfo obleBexStyledItemInfo = new StyledItemInfo();
            obleBexStyledItemInfo.titleIconResId = R.drawable.ic_vector_task_result_card_icon_secure_browser;
            obleBexStyledItemInfo.title = getContext().getString(R.string.title_secure_browser);
            obleBexStyledItemInfo.content = getContext().getString(R.string.try_secure_browser_desc);
            obleBexStyledItemInfo.buttonText = getContext().getString(R.string.th_try);
            obleBexStyledItemInfo.style2 = obleBexStyledItemInfo.style = new x2_2(resultSourceUtils);
            obleBexStyledItemInfo.position = 2;
            items.add(obleBexStyledItemInfo);
        }
        // The app-manager card has no condition and is a candidate on every call.
        StyledItemInfo appManagerStyledItemInfo = new StyledItemInfo();
        appManagerStyledItemInfo.titleIconResId = R.drawable.ic_vector_task_result_app_manager;
        appManagerStyledItemInfo.title = getContext().getString(R.string.title_app_manager);
        appManagerStyledItemInfo.content = getContext().getString(R.string.check_app_memory_desc);
        appManagerStyledItemInfo.buttonText = getContext().getString(R.string.check);
        appManagerStyledItemInfo.style2 = appManagerStyledItemInfo.style = new WebBrowserActionHandler(resultSourceUtils, 4);
        appManagerStyledItemInfo.position = 2;
        items.add(appManagerStyledItemInfo);
        // Besides the toggle, this card needs an Activity as the host context; a view built with
        // any other context never offers it.
        if ((getContext() instanceof Activity) && !FeatureToggles.isFeatureFiveEnabled(getContext())) {
            StyledItemInfo permissionStyledItemInfo = new StyledItemInfo();
            permissionStyledItemInfo.titleIconResId = R.drawable.ic_vector_permission;
            permissionStyledItemInfo.title = getContext().getString(R.string.notification_permission);
            permissionStyledItemInfo.content = getContext().getString(R.string.enable_notification_permission_desc);
            permissionStyledItemInfo.buttonText = getContext().getString(R.string.enable);
            permissionStyledItemInfo.style2 = permissionStyledItemInfo.style = new NotificationClickHandler(resultSourceUtils);
            permissionStyledItemInfo.position = 2;
            items.add(permissionStyledItemInfo);
        }
        if (source != 7) {
            StyledItemInfo similarPhotosStyledItemInfo = new StyledItemInfo();
            similarPhotosStyledItemInfo.titleIconResId = R.drawable.ic_vector_task_result_similar_photos;
            similarPhotosStyledItemInfo.title = getContext().getString(R.string.title_similar_photos);
            similarPhotosStyledItemInfo.content = getContext().getString(R.string.card_message_check_similar_photos);
            similarPhotosStyledItemInfo.buttonText = getContext().getString(R.string.check);
            similarPhotosStyledItemInfo.style2 = similarPhotosStyledItemInfo.style = new wh_2(resultSourceUtils);
            similarPhotosStyledItemInfo.position = 2;
            items.add(similarPhotosStyledItemInfo);
        }
        // The network traffic, recent apps, video compression and battery info cards are
        // unconditional candidates as well.
        StyledItemInfo networkTrafficStyledItemInfo = new StyledItemInfo();
        networkTrafficStyledItemInfo.titleIconResId = R.drawable.ic_vector_task_result_network_traffic;
        networkTrafficStyledItemInfo.title = getContext().getString(R.string.title_network_traffic);
        networkTrafficStyledItemInfo.content = getContext().getString(R.string.network_traffic_desc);
        networkTrafficStyledItemInfo.buttonText = getContext().getString(R.string.scan);
        networkTrafficStyledItemInfo.style2 = networkTrafficStyledItemInfo.style = new MultiActionHandler(resultSourceUtils, 4);
        networkTrafficStyledItemInfo.position = 2;
        items.add(networkTrafficStyledItemInfo);
        StyledItemInfo recentAppsStyledItemInfo = new StyledItemInfo();
        recentAppsStyledItemInfo.titleIconResId = R.drawable.ic_vector_task_result_card_icon_recent_apps;
        recentAppsStyledItemInfo.title = getContext().getString(R.string.title_recent_apps);
        recentAppsStyledItemInfo.content = getContext().getString(R.string.desc_recent_apps);
        recentAppsStyledItemInfo.buttonText = getContext().getString(R.string.view);
        recentAppsStyledItemInfo.style2 = recentAppsStyledItemInfo.style = new BrowserActionHandler(resultSourceUtils);
        recentAppsStyledItemInfo.position = 2;
        items.add(recentAppsStyledItemInfo);
        StyledItemInfo videoCompressStyledItemInfo = new StyledItemInfo();
        videoCompressStyledItemInfo.titleIconResId = R.drawable.ic_vector_task_result_card_icon_video_compressor;
        videoCompressStyledItemInfo.title = getContext().getString(R.string.title_video_compress);
        videoCompressStyledItemInfo.content = getContext().getString(R.string.desc_video_compress);
        videoCompressStyledItemInfo.buttonText = getContext().getString(R.string.try_now);
        videoCompressStyledItemInfo.style2 = videoCompressStyledItemInfo.style = new s2_2(resultSourceUtils, 2);
        videoCompressStyledItemInfo.position = 2;
        items.add(videoCompressStyledItemInfo);
        StyledItemInfo batteryInfoStyledItemInfo = new StyledItemInfo();
        batteryInfoStyledItemInfo.titleIconResId = R.drawable.ic_vector_task_result_card_icon_battery_info;
        batteryInfoStyledItemInfo.title = getContext().getString(R.string.title_battery_info);
        batteryInfoStyledItemInfo.content = getContext().getString(R.string.battery_info_desc);
        batteryInfoStyledItemInfo.buttonText = getContext().getString(R.string.check);
        batteryInfoStyledItemInfo.style2 = batteryInfoStyledItemInfo.style = new PreviewPageCallback(resultSourceUtils);
        batteryInfoStyledItemInfo.position = 2;
        items.add(batteryInfoStyledItemInfo);

        SharedPreferences speedTestPrefs = this.getContext().getSharedPreferences("network_speed_test", 0);
        long lastSpeedTestTime = speedTestPrefs == null ? 0 : speedTestPrefs.getLong("last_network_speed_test_time", 0);
        // Shown when no test was recorded (time 0 or no preferences) or the last one is over a day
        // old; a stored time in the future gives a negative difference and counts as recent.
        if (!(lastSpeedTestTime > 0 && System.currentTimeMillis() - lastSpeedTestTime <= 86400000)) {
            StyledItemInfo networkSpeedTsStyledItemInfo = new StyledItemInfo();
            networkSpeedTsStyledItemInfo.titleIconResId = R.drawable.ic_vector_speed_test_result_card;
            networkSpeedTsStyledItemInfo.title = getContext().getString(R.string.title_network_speed_test);
            networkSpeedTsStyledItemInfo.content = getContext().getString(R.string.desc_test_network_speed);
            networkSpeedTsStyledItemInfo.buttonText = getContext().getString(R.string.text_test_btn);
            networkSpeedTsStyledItemInfo.style2 = networkSpeedTsStyledItemInfo.style = new SpeedTestCardCallback(resultSourceUtils);
            networkSpeedTsStyledItemInfo.position = 2;
            items.add(networkSpeedTsStyledItemInfo);
        }

        // Position 1 goes to the priority list, any other value to the normal list.
        ArrayList priorityItems = new ArrayList<>();
        ArrayList normalItems = new ArrayList<>();
        for (ItemBase item : items) {
            if (item.position == 1) {
                priorityItems.add(item);
            } else {
                normalItems.add(item);
            }
        }
        // Priority cards are drawn first and normal ones fill toward four; with one priority entry
        // returned, 4 - 1 = 3 normal entries are requested.
        ArrayList merged = ResultSourceUtils.pickRandom(2, priorityItems);
        merged.addAll(ResultSourceUtils.pickRandom(4 - merged.size(), normalItems));
        // Colours cycle through five resources by order among styled entries: the first gets
        // card_bg_color_1, the fifth card_bg_color_5, and a sixth would wrap to card_bg_color_1.
        int colorIndex = 0;
        for (Object entry : merged) {
            if (entry instanceof StyledItemInfo) {
                int[] colors = {ContextCompat.getColor(getContext(), R.color.card_bg_color_1), ContextCompat.getColor(getContext(), R.color.card_bg_color_2), ContextCompat.getColor(getContext(), R.color.card_bg_color_3), ContextCompat.getColor(getContext(), R.color.card_bg_color_4), ContextCompat.getColor(getContext(), R.color.card_bg_color_5)};
                ((StyledItemInfo) entry).iconBackgroundColor = colors[colorIndex % 5];
                colorIndex++;
            }
        }
        // The ad card is inserted at index 0 after colouring, so it takes no colour slot and
        // always leads the list.
        if (!TextUtils.isEmpty(adCardText) && source != 100) {
            TextItemInfo textItemInfo = new TextItemInfo();
            textItemInfo.text = adCardText;
            merged.add(0, textItemInfo);
        }
        // Old children are removed and cardViews replaced, so a repeated call does not stack cards
        // on top of earlier ones.
        removeAllViews();
        cardViews = new ArrayList();
        Context context = getContext();
        for (Object cardData : merged) {
            // An entry of any other type produces no view and is skipped.
            BaseCardView cardView = null;
            if (cardData instanceof TextItemInfo) {
                cardView = new AdsCardView(context, null);
                ((AdsCardView) cardView).setData((TextItemInfo) cardData);
            } else if (cardData instanceof StyledItemInfo) {
                cardView = new TaskResultCardView(context, null, 0);
                ((TaskResultCardView) cardView).setData((StyledItemInfo) cardData);
            }
            if (cardView == null) {
                continue;
            }
            LayoutParams layoutParams = new LayoutParams(-1, -2);
            // Each card gets a 5 dp margin on every side, converted to pixels for the screen
            // density.
            int dpToPx = DensityUtils.dpToPx(5.0f);
            layoutParams.setMargins(dpToPx, dpToPx, dpToPx, dpToPx);
            addView(cardView, layoutParams);
            // buildContent runs after the card is attached; for an AdsCardView it creates the ad
            // presenter that showAd later relies on.
            cardView.buildContent();
            cardViews.add(cardView);
        }
    }

}
