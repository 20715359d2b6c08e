// Stand-in for com.github.mikephil.charting.animation.ChartAnimator (MPAndroidChart, not served as
// a jar): the x/y phases (0..1) that scale what the chart draws, animated over a duration.
package com.github.mikephil.charting.animation;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

public class ChartAnimator {
    public ValueAnimator.AnimatorUpdateListener mListener;
    protected float mPhaseY = 1f;
    protected float mPhaseX = 1f;

    public ChartAnimator() {
    }

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    private ObjectAnimator xAnimator(int duration, TimeInterpolator easing) {
        ObjectAnimator a = ObjectAnimator.ofFloat(this, "phaseX", 0f, 1f);
        a.setInterpolator(easing);
        a.setDuration(duration);
        return a;
    }

    private ObjectAnimator yAnimator(int duration, TimeInterpolator easing) {
        ObjectAnimator a = ObjectAnimator.ofFloat(this, "phaseY", 0f, 1f);
        a.setInterpolator(easing);
        a.setDuration(duration);
        return a;
    }

    public void animateX(int durationMillis) {
        animateX(durationMillis, Easing.Linear);
    }

    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        ObjectAnimator a = xAnimator(durationMillis, easing);
        if (mListener != null) {
            a.addUpdateListener(mListener);
        }
        a.start();
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.Linear);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ObjectAnimator a = yAnimator(durationMillis, easing);
        if (mListener != null) {
            a.addUpdateListener(mListener);
        }
        a.start();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        // Both animators get the listener here, while MPAndroidChart adds it only to the longer
        // one.
        animateX(durationMillisX);
        animateY(durationMillisY);
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseY(float phase) {
        mPhaseY = Math.max(0f, Math.min(1f, phase));
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public void setPhaseX(float phase) {
        mPhaseX = Math.max(0f, Math.min(1f, phase));
    }
}
