/*
 * Dispatches a click by the int type chosen at construction, casting the untyped target and extra
 * to what that branch needs. Type 0 empties a title bar's search field and then forwards the same
 * click to the bar's clear listener. Any other type opens the system app-details settings page for
 * a recent app's package and, if that launch succeeds, shows a guide dialog with the force-stop
 * tip.
 */
package app.ui.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ads3.AdMediationManager;

import app.core2.CrashReporter;
import app.core2.Logger;
import app.recentapp.ui.RecentAppLaunchFragment;

import app.recentapp.entry.AppLaunchRecord;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.ui.view.TitleBar;

import fancybattery.clean.security.phonemaster.R;

public final class ActionClickListener implements View.OnClickListener {
    // 0: clears the title bar search, else: opens the app details settings of a recent app
    public final int type;
    /**
     * Cast by type: a TitleBar for 0, a RecentAppLaunchFragment.AppLaunchViewHolder otherwise; a
     * mismatched pair fails with ClassCastException on click.
     */
    public final Object target;
    public final Object extra;

    public ActionClickListener(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object extra = this.extra;
        Object target = this.target;
        switch (type) {
            case 0: {
                TitleBar titleBar = (TitleBar) target;
                TitleBar.SearchViewHolder searchHolder = (TitleBar.SearchViewHolder) extra;
                Logger logger = TitleBar.LOGGER;
                // setText(null) leaves the field empty before the clear listener runs, so that
                // listener sees the cleared text.
                searchHolder.searchEditText.setText(null);
                View.OnClickListener listener = titleBar.searchClearListener;
                if (listener != null) {
                    listener.onClick(view);
                }
                return;
            }
            default: {
                RecentAppLaunchFragment.AppLaunchViewHolder holder = (RecentAppLaunchFragment.AppLaunchViewHolder) target;
                AppLaunchRecord record = (AppLaunchRecord) extra;
                Fragment fragment = holder.fragment;
                FragmentActivity activity = fragment.getActivity();
                // A null activity means the fragment is not attached, and the click is ignored.
                if (activity != null) {
                    AdMediationManager.getInstance();
                    AdMediationManager.markLoadStartTime();
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.fromParts("package", record.packageName, null));
                    intent.addCategory("android.intent.category.DEFAULT");
                    try {
                        // If startActivity throws, the guide dialog is skipped and the exception
                        // is only reported.
                        fragment.startActivity(intent);
                        CommonGuideDialogActivity.launchWithMessage(activity,
                                activity.getString(R.string.recent_app_force_stop_tip));
                    } catch (Exception e) {
                        CrashReporter.getInstance().logException(e);
                    }
                }
                return;
            }
        }
    }
}
