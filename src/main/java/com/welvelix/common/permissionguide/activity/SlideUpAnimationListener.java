/*
 * Drives the second half of the dialog's slide loop. When slide-up ends, it shows the imageView
 * again and posts slideDownRunnable on animatedView 3 s later. That runnable starts slide-down,
 * which repeats the cycle until onStop removes the pending post.
 */
package com.welvelix.common.permissionguide.activity;

import android.view.View;
import android.view.animation.Animation;

public final class SlideUpAnimationListener implements Animation.AnimationListener {

    public final MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewAntiKilledGuideDialog dialog;

    public SlideUpAnimationListener(MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewAntiKilledGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        dialog.imageView.setVisibility(View.VISIBLE);
        dialog.animatedView.postDelayed(dialog.slideDownRunnable, 3000L);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
