package com.moloco.sdk.internal.publisher.nativead.ui;

import android.view.View;

import fancy.lib.appmanager.ui.activity.AppBackupManagerActivity;

/**
 * The app's merged lambda (not Moloco code): a click handler chosen by kind. Kind 4: the backup
 * manager's title-bar back button closes the screen.
 */
public final class f_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public f_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 4 acts; other kinds ignore the click.
        switch (kind) {
            case 4:
                ((AppBackupManagerActivity) target).finish();
                break;
            default:
                break;
        }
    }
}
