/*
 * A tap on a traffic row's stop button opens the system app-details settings page for that row's
 * package. It then starts a guide dialog with the network_traffic_force_stop_tip text. A failure
 * to start either is recorded by CrashReporter instead of crashing.
 */
package app.traffic.list;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ads3.AdMediationManager;

import app.core2.CrashReporter;

import app.scan3.PackageGroup;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import fancy.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;

import fancybattery.clean.security.phonemaster.R;

public final class AppDetailClickListener implements View.OnClickListener {
    public final NetworkTrafficAppAdapter adapter;
    public final PackageGroup appInfo;

    public AppDetailClickListener(NetworkTrafficAppAdapter adapter, PackageGroup appInfo) {
        this.adapter = adapter;
        this.appInfo = appInfo;
    }

    @Override
    public final void onClick(View v) {
        String packageName = appInfo.getPackageName();
        // An empty package name gives no page to open, so the tap is ignored.
        if (packageName.isEmpty()) {
            return;
        }

        NetworkTrafficMainActivity activity = adapter.attachedActivity;
        AdMediationManager.getInstance();
        AdMediationManager.markLoadStartTime();
        NetworkTrafficMainActivity.LOG.debug("goAppDetailSettingActivity, packageName: " + packageName);
        // For example, package com.example.app gives the URI package:com.example.app, which tells
        // the details action which app to show.
        Uri packageUri = Uri.fromParts("package", packageName, null);
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageUri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        String desc = activity.getString(R.string.network_traffic_force_stop_tip);
        // The guide dialog starts only if startActivity did not throw, for example with
        // ActivityNotFoundException when nothing handles the intent.
        try {
            activity.startActivity(intent);
            CommonGuideDialogActivity.launchWithMessage(activity, desc);
        } catch (Exception e) {
            CrashReporter.getInstance().recordError(e);
        }
    }
}
