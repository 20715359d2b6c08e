/*
 * Handles a tap in an app's info bottom sheet by opening the antivirus apps screen for that one
 * package and then closing the sheet.
 */
package app.appmanager.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.core2.Logger;

import fancy.lib.antivirus.ui.activity.AntivirusAppsActivity;
import fancy.lib.appmanager.ui.activity.AppManagerActivity;

public final class AntivirusScanClickListener implements View.OnClickListener {
    public final AppManagerActivity activity;
    public final AppManagerActivity.AppInfoBottomSheetFragment callback;
    public final String packageName;

    public AntivirusScanClickListener(AppManagerActivity.AppInfoBottomSheetFragment callback, AppManagerActivity activity, String packageName) {
        this.callback = callback;
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        androidx.fragment.app.DialogFragment dialog = this.callback;
        // Both getClass() calls only make a null sheet or activity fail with NullPointerException
        // before any screen is started.
        dialog.getClass();
        Context context = this.activity;
        context.getClass();
        Logger logger = AntivirusAppsActivity.LOG5;
        Intent intent = new Intent(context, AntivirusAppsActivity.class);
        intent.putExtra("avsa://package_name", this.packageName);
        context.startActivity(intent);
        // The sheet is dismissed only after startActivity returns, so an exception while starting
        // the screen leaves it open.
        dialog.dismiss();
    }
}
