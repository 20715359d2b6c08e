package app.briribex;

import android.animation.ValueAnimator;
import android.view.View;

import fancy.lib.antivirus.ui.activity.VirusPatternUpdateActivity;

import l6.FadeViewSet;

public final class ViewAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    public ViewAnimationUpdateListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                VirusPatternUpdateActivity.UpdateAnimatorListener listener = (VirusPatternUpdateActivity.UpdateAnimatorListener) this.target;
                float scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                VirusPatternUpdateActivity activity = listener.activity;
                activity.scaleView.setScaleX(scale);
                activity.scaleView.setScaleY(scale);
                break;

            default:
                FadeViewSet views = (FadeViewSet) this.target;
                float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                View view = views.primaryView;
                if (view != null) {
                    view.setAlpha(alpha);
                }
                View view2 = views.secondaryView;
                if (view2 != null) {
                    view2.setAlpha(alpha);
                }
                View view3 = views.extraView;
                if (view3 != null) {
                    view3.setAlpha(alpha);
                }
                break;
        }

    }
}
