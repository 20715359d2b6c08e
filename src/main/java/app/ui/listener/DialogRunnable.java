/*
 * Runs one of two UI tasks chosen by kind. Kind 0 builds a dialog that asks whether to cancel
 * compression, stores it in the compressing activity's dialog field and shows it. Any other kind
 * restarts the looping fade animation of a ShiningStarView.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.KeyEvent;
import android.view.animation.LinearInterpolator;

import com.welvelix.common.ui.dialog.MessageDialog;

import fancy.lib.telsara.ui.view.ShiningStarView;
import fancy.lib.videocompress.ui.activity.VideoCompressingActivity;

import fancybattery.clean.security.phonemaster.R;

import app.ui.anim.ViewAnimatorUpdateListener;
import app.ui.widget.MultiActionDialogListener;

public final class DialogRunnable implements Runnable {
    public final int kind;
    public final KeyEvent.Callback target;

    public DialogRunnable(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VideoCompressingActivity videoCompressingActivity = (VideoCompressingActivity) this.target;
                int i = VideoCompressingActivity.DEFAULT_STATE;
                MessageDialog.Builder builder = new MessageDialog.Builder(videoCompressingActivity);
                builder.setMessage(R.string.dialog_msg_cancel_compression);
                builder.setNegativeButton(io.bidmachine.R.string.no, null);
                // Yes goes to a MultiActionDialogListener with action 1, and No has a null
                // listener.
                builder.setPositiveButton(io.bidmachine.R.string.yes, new MultiActionDialogListener(videoCompressingActivity, 1), true);
                (videoCompressingActivity.dialog = builder.create()).setOnDismissListener(new ActivityDismissListener(videoCompressingActivity));
                videoCompressingActivity.dialog.show();
                return;
            default:
                ShiningStarView shiningStarView = (ShiningStarView) this.target;
                Animator animator = shiningStarView.animator;
                // Listeners are removed before the old animator ends so that its end callbacks do
                // not fire during the restart.
                if (animator != null) {
                    animator.removeAllListeners();
                    shiningStarView.animator.end();
                }
                // Drawing starts from fully opaque paint.
                shiningStarView.paint.setAlpha(255);
                // Each 1500 ms cycle rises linearly from 0 to 255 and falls back to 0. A repeat
                // count of -1 is ValueAnimator.INFINITE, so the animation loops until it is ended.
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 255.0f, 0.0f);
                shiningStarView.animator = ofFloat;
                ofFloat.setInterpolator(new LinearInterpolator());
                shiningStarView.animator.setDuration(1500L);
                shiningStarView.animator.setRepeatCount(-1);
                shiningStarView.animator.addUpdateListener(new ViewAnimatorUpdateListener(shiningStarView, 1));
                shiningStarView.animator.start();
                return;
        }
    }
}
