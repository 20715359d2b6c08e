/*
 * Holds the bell, red-dot and bottom-dot images and the AnimatorSet that SideMessageView builds
 * for them. stopAnimation tears that set down and clears isAnimating, so the next setType(1) call
 * builds a fresh set.
 */
package fancy.lib.main.ui.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.core2.Logger;

public final class NotificationMessageView extends FrameLayout {

    public static final Logger LOGGER = new Logger(NotificationMessageView.class.getSimpleName());
    public ImageView bellIcon;
    public ImageView redDotIcon;
    public ImageView bottomDotIcon;
    public AnimatorSet animatorSet;
    public boolean isAnimating;
    public SideMessageView.ActionListener callback;

    public void setCallback(final SideMessageView.ActionListener callback) {
        this.callback = callback;
    }

    public NotificationMessageView(final Context context) {
        super(context);
    }

    public final void stopAnimation() {
        LOGGER.debug("stopAnimation");
        if (animatorSet != null) {
            // Listeners are removed before cancel, so cancelling does not deliver end or cancel
            // callbacks to them.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
        isAnimating = false;
    }
}
