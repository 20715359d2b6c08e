/*
 * Opens the system app-details settings page for one package from the info bottom sheet, then
 * closes the sheet.
 */
package app.appmanager.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import fancy.lib.appmanager.ui.activity.AppManagerActivity;

public final class AppDetailsClickListener implements View.OnClickListener {
    public final AppManagerActivity activity;
    public final AppManagerActivity.AppInfoBottomSheetFragment callback;
    public final String packageName;

    public AppDetailsClickListener(AppManagerActivity.AppInfoBottomSheetFragment callback, AppManagerActivity activity, String packageName) {
        this.callback = callback;
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        androidx.fragment.app.DialogFragment dialog = this.callback;
        dialog.getClass();
        Context context = this.activity;
        context.getClass();
        // The data URI has the form package:<name>, for example package:com.example.app, and that
        // is how the settings action picks which app to show.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", this.packageName, null));
        intent.addCategory("android.intent.category.DEFAULT");
        context.startActivity(intent);
        // Dismissing comes last, so if startActivity throws, the sheet stays open.
        dialog.dismiss();
    }
}
