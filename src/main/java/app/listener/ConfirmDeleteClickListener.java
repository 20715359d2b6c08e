/*
 * Dispatches a click by type. Type 0 shows the delete confirmation dialog over the scan activity,
 * 1 passes the click to a static helper of a player control class, and any other value calls
 * hideLoading on the clipboard screen's view. The target is cast on each click, so a wrong pairing
 * fails only at that moment.
 */
package app.listener;

import android.view.View;

import fancy.lib.elvifen.ui.activity.ScanElviFenActivity;
import fancy.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;

import app.clipboard4.ClipboardListView;

import io.bidmachine.media3.ui.PlayerControlView;

/**
 * Type 0 needs a ScanElviFenActivity, 1 a PlayerControlView.e_2, and any other type a
 * ClipboardManagerActivity.
 */
public final class ConfirmDeleteClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ConfirmDeleteClickListener(Object target, int type) {
        this.type = type;
        this.target= target;
    }
    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                final ScanElviFenActivity activity = (ScanElviFenActivity)target;
                // A new dialog is built on each click. Nothing is deleted here; only the
                // confirmation is shown.
                new ScanElviFenActivity.ConfirmDeleteDialog().showDialog(activity, "ConfirmDeleteDialogFragment");
                return;
            case 1:
                final PlayerControlView.e_2 e = (PlayerControlView.e_2) target;
                PlayerControlView.e_2.c(e, v);
                return;
            default:
                final ClipboardManagerActivity c = (ClipboardManagerActivity)target;
                ((ClipboardListView)c.presenter.get()).hideLoading();
        }
    }
}
