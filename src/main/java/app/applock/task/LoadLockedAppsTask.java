/*
 * Loads the locked apps with display names, sorts them and shows them in the view, then picks a
 * header for the list from the app lock settings. The manager and context fields must be set
 * before doWork, which uses them without checks.
 */
package app.applock.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import fancy.lib.applock.ui.presenter.AppLockAppListPresenter;

import fancybattery.clean.security.phonemaster.R;

import app.common.CollectionUtils2;
import app.lock.AppLockManager;
import app.task.TrackedAsyncTask;
import antivirus.view.RiskThreatView;
import applock.adapter.HeaderItem;
import lockmodel.AppInfo;

import java.util.Collections;
import java.util.List;

public final class LoadLockedAppsTask extends TrackedAsyncTask<Void, Void, List<AppInfo>> {

    @SuppressLint("StaticFieldLeak")
    public Context context;
    public AppLockManager manager;
    public AppLockAppListPresenter.Listener listener;

    @Override
    public final List<AppInfo> doWork(Void... params) {
        List<AppInfo> apps = manager.getLockedAppKeys();

        if (CollectionUtils2.isEmpty(apps)) {
            // Returns null instead of an empty list when nothing is locked. The header choice in
            // onResult does not depend on this list, so it still runs.
            return null;
        }

        for (AppInfo app : apps) {
            app.loadDisplayName(context);
        }

        Collections.sort(apps);

        return apps;
    }

    @Override
    public final void onResult(List<AppInfo> apps) {
        AppLockAppListPresenter.Listener listener = this.listener;

        if (listener != null) {
            RiskThreatView risk = (RiskThreatView) listener.presenter.view;
            if (risk != null) {
                risk.showRiskThreats(apps);

                HeaderItem header = null;

                final Context context = risk.getContext();

                SharedPreferences sp = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                // Header type 1 prompts to enable app lock when the lock_enabled flag in the
                // app_lock preferences is false or absent. Type 2 prompts to set up password reset
                // when the lock is enabled but no security answer exists. Otherwise header stays
                // null and showSelectedThreat receives null.
                if (sp == null || !sp.getBoolean("lock_enabled", false)) {
                    header = new HeaderItem(1);
                    header.icon = R.drawable.ic_vector_cry;
                    header.title = context.getString(R.string.header_msg_enable_applock);
                    header.subtitle = context.getString(R.string.enable);
                } else if (!AppLockManager.getInstance(context).hasSecurityAnswer()) {
                    // Show reset password header.
                    header = new HeaderItem(2);
                    header.icon = R.drawable.ic_vector_warn_face;
                    header.title = context.getString(R.string.header_msg_enable_reset_password);
                    header.subtitle = context.getString(R.string.set);
                }
                risk.showSelectedThreat(header);
            }
        }
    }
}
