package io.bidmachine.rendering.internal.view.privacy;

import android.view.View;

import android.os.Bundle;

import fancy.lib.appmanager.ui.activity.AppManagerActivity;
import fancy.lib.gameassistant.ui.activity.SelmeMexMainActivity;
import photoview.PhotoViewFragment;

/**
 * The app's merged lambda (not BidMachine code): a click handler chosen by kind. Kind 3: a tap on
 * a photo in the photo viewer hides the bars, or shows them again when hidden. Kind 1: the game
 * booster's back button leaves unless the shortcut suggestion is shown. Kind 2: the app manager's
 * backup button asks to confirm backing up the selected apps.
 */
public final class d_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kinds other than 1, 2 and 3 reach the default and ignore the click instead of throwing.
        switch (kind) {
            case 1: {
                SelmeMexMainActivity activity = (SelmeMexMainActivity) target;
                // When canFinish returns false, the click does nothing and the screen stays.
                if (activity.canFinish()) {
                    activity.finish();
                }
                break;
            }
            case 2: {
                AppManagerActivity activity = (AppManagerActivity) target;
                AppManagerActivity.BackupConfirmDialogFragment dialog = new AppManagerActivity.BackupConfirmDialogFragment();
                Bundle args = new Bundle();
                // The count is taken at click time. A later change to the selection does not
                // update an open dialog.
                args.putInt("BACKUP_APPS_COUNT", activity.selectedPackages.size());
                dialog.setArguments(args);
                dialog.showSafely(activity, "BackupConfirmDialogFragment");
                break;
            }
            case 3: {
                PhotoViewFragment fragment = ((PhotoViewFragment.PhotoViewHolder) target).owner;
                // The title bar's visibility stands for the state of both bars.
                if (fragment.titleBar.getVisibility() == View.VISIBLE) {
                    fragment.hideControls();
                } else {
                    // The background fades in over 200 ms, while both bars get full alpha before
                    // they are made visible, so they never reappear partly transparent.
                    fragment.backgroundView.animate().alpha(1.0F).setDuration(200L).start();
                    fragment.titleBar.setAlpha(1.0F);
                    fragment.titleBar.setVisibility(View.VISIBLE);
                    fragment.bottomBar.setAlpha(1.0F);
                    fragment.bottomBar.setVisibility(View.VISIBLE);
                }
                break;
            }
            default:
                break;
        }
    }
}
