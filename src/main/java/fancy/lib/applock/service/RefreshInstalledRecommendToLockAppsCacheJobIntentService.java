/*
 * Rebuilds the cached list of recommended apps that are currently launchable. It takes the
 * launchable apps and the stored recommendations, and keeps each recommendation that the
 * launchable list contains by equals. It writes the kept package names joined by "|" to the
 * "app_lock" preferences, along with the current time in milliseconds. If the launchable list is
 * empty, or the recommendations are null or empty, neither value is written.
 */
package fancy.lib.applock.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import app.core3.AppBaseActivity2;
import app.lock.AppLockManager;
import app.lock.LockAppsProvider;
import lockmodel.AppInfo;

/**
 * 更新推荐应用列表缓存。
 */

public class RefreshInstalledRecommendToLockAppsCacheJobIntentService extends AppBaseActivity2 {
    /**
     * Serves both as the minimum list size and as the "found" bound for indexOf, which returns -1
     * for an absent item.
     */
    public final static int DEFAULT_VALUE = 0;

    @Override
    public final void onHandleWork(Intent intent) {
        Context context = this.getApplicationContext();
        AppLockManager appLockManager = AppLockManager.getInstance(context);
        List<AppInfo> launchableApps = appLockManager.getLaunchableApps();
        List<AppInfo> cachedRecommendApps = LockAppsProvider.getInstance(context).loadRecommendedLockApps();
        if (launchableApps.size() > DEFAULT_VALUE && cachedRecommendApps != null && cachedRecommendApps.size() > DEFAULT_VALUE) {
            List<AppInfo> installedRecommendApps = new ArrayList<>();
            for (AppInfo app : cachedRecommendApps) {
                // The kept apps follow the order of the cached recommendations, not the order of
                // the launchable list.
                if (launchableApps.indexOf(app) >= DEFAULT_VALUE) {
                    installedRecommendApps.add(app);
                }
            }

            // 以 "|" 分隔保存已安装的推荐应用包名
            StringBuilder builder = new StringBuilder();
            for (AppInfo app : installedRecommendApps) {
                // The separator goes only between names, so apps a, b and c give "a|b|c". No
                // matches store an empty string.
                if (builder.length() > 0) {
                    builder.append("|");
                }
                builder.append(app.packageName);
            }
            SharedPreferences sp = appLockManager.context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp == null ? null : sp.edit();
            if (editor != null) {
                editor.putString("installed_recommend_to_lock_apps_cache", builder.toString());
                editor.apply();
            }

            // The timestamp is written through a separate editor after the list, so the two values
            // are saved by two apply calls.
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences timeSp = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            SharedPreferences.Editor timeEditor = timeSp == null ? null : timeSp.edit();
            if (timeEditor != null) {
                timeEditor.putLong("cache_installed_recommend_to_lock_apps_time", currentTimeMillis);
                timeEditor.apply();
            }
        }
    }
}
