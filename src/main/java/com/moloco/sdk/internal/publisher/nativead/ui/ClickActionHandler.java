/*
 * One click listener shared by several screens, where the type code decides how the target is cast
 * and what the click does: 0 runs an optional callback, 1 asks for confirmation before cancelling
 * a video compression, 2 passes the click and view to a rendering view, and 3 or any other code
 * closes an activity. The target given to the constructor must match the cast its type expects, or
 * onClick throws a ClassCastException.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import android.view.View;

import com.welvelix.common.ui.dialog.AppDialog;

import fancy.lib.appmanager.ui.activity.AppBackupManagerActivity;
import fancy.lib.gameassistant.ui.activity.SelmeMexAnimActivity;
import fancy.lib.videocompress.ui.activity.VideoCompressingActivity;

import fancybattery.clean.security.phonemaster.R;

import app.ui.listener.ConfirmClickListener;
import app.ui.listener.DialogDismissListener;

import app.core2.Logger;

public final class ClickActionHandler implements View.OnClickListener {
    public final int type;
    public final Object target;

    /**
     * The argument order is target first, then type code, which is the reverse of the field order.
     */
    public ClickActionHandler(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // The type selects which click action runs on the target.
        switch (this.type) {
            case 0:
                kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) this.target;
                // A null callback turns the click into a no-op.
                if (function0 != null) {
                    function0.invoke();
                }
                return;
            case 1:
                VideoCompressingActivity videoCompressingActivity = (VideoCompressingActivity) this.target;
                int i2 = VideoCompressingActivity.DEFAULT_STATE;
                AppDialog.Builder dialogBuilder = new AppDialog.Builder(videoCompressingActivity);
                dialogBuilder.setMessage(R.string.dialog_msg_cancel_compression);
                dialogBuilder.setNegativeButton(io.bidmachine.R.string.no, null);
                // Only the yes button gets a listener; the confirm step goes through
                // ConfirmClickListener with the activity.
                dialogBuilder.setPositiveButton(io.bidmachine.R.string.yes, new ConfirmClickListener(videoCompressingActivity), true);
                (videoCompressingActivity.dialog = dialogBuilder.create()).setOnDismissListener(new DialogDismissListener(videoCompressingActivity));
                // The dialog is stored on the activity before it is shown, and its dismiss
                // listener is attached at the same time.
                videoCompressingActivity.dialog.show();
                return;
            case 2:
                // The click is forwarded with the clicked view.
                io.bidmachine.rendering.internal.view.d_2.a((io.bidmachine.rendering.internal.view.d_2) this.target, view);
                return;
            case 3:
                SelmeMexAnimActivity selmeMexAnimActivity = (SelmeMexAnimActivity) this.target;
                Logger logger = SelmeMexAnimActivity.LOG;
                selmeMexAnimActivity.finish();
                return;
            // Any code other than 0 to 3, including negative ones, lands here and casts the target
            // to AppBackupManagerActivity.
            default:
                AppBackupManagerActivity appBackupManagerActivity = (AppBackupManagerActivity) this.target;
                int i3 = AppBackupManagerActivity.DEFAULT_MODE;
                appBackupManagerActivity.finish();
                return;
        }
    }
}
