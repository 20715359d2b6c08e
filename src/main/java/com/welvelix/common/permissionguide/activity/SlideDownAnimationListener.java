/*
 * Drives the first half of the dialog's slide loop. When the slide-down animation starts, it hides
 * the dialog's imageView. When it ends, it starts slide-up on the same animatedView, and the
 * slide-up listener then shows the image again and schedules the next round.
 */
package com.welvelix.common.permissionguide.activity;

import android.view.View;
import android.view.animation.Animation;

public final class SlideDownAnimationListener implements Animation.AnimationListener {

    public final MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewAntiKilledGuideDialog dialog;

    public SlideDownAnimationListener(MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewAntiKilledGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        dialog.imageView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        dialog.animatedView.startAnimation(dialog.slideUpAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
