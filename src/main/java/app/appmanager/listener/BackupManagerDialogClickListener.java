/*
 * Reacts to a button of the backup result dialog by logging an analytics click and opening the
 * backup manager screen.
 */
package app.appmanager.listener;

import android.content.DialogInterface;
import android.content.Intent;

import fancy.lib.appmanager.ui.activity.AppBackupManagerActivity;
import fancy.lib.appmanager.ui.activity.AppManagerActivity;

import analytics.Analytics;

import java.util.HashMap;

public final class BackupManagerDialogClickListener implements DialogInterface.OnClickListener {
        public final AppManagerActivity.BackupResultDialogFragment fragment;

        public BackupManagerDialogClickListener(AppManagerActivity.BackupResultDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            this.fragment.getClass();
            // The event carries an empty parameter map rather than null.
            Analytics.getInstance().logEvent("CLK_AM_BackupManager", new HashMap());
            // The screen is started from the fragment's context, and the dialog itself is not
            // dismissed here.
            this.fragment.startActivity(new Intent(this.fragment.getContext(), AppBackupManagerActivity.class));
        }
    }
