package guide;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvelix.common.runtimepermissionguide.ui.view.RippleView;
import com.welvelix.common.runtimepermissionguide.ui.view.ToggleView;

/**
 * Shows how to grant a permission in two taps: the intro row, then the permission row with a hand
 * tapping its switch. Built in code and filled from a layout by its creator, which also sets the
 * child views below.
 */
public class PermissionTapGuideView extends RelativeLayout {
    public View introView;
    public View grantView;
    public ToggleView toggleView;
    public RippleView rippleView;
    public ImageView handImageView;
    public float density;
    public boolean animationEnabled;
    public AnimatorSet animator;

    public PermissionTapGuideView(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is cleared before cancel, because cancel fires onAnimationEnd, which would
        // otherwise post the next round.
        animationEnabled = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }
}
