/*
 * Computes each frame of a MainView spinner, writing trims and rotation into the shared
 * SpinnerState that SpinnerAnimationListener rebases on every repeat. When mainView.finishing is
 * set, it instead moves startTrim toward the starting end trim and rotation toward the next whole
 * step, through CrashlyticsReportCallback.lerp.
 */
package app.ui.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.remoteconfig.CrashlyticsReportCallback;

public final class SpinnerAnimation extends Animation {
    public final MainView mainView;
    public final MainView.SpinnerState state;

    public SpinnerAnimation(MainView mainView, MainView.SpinnerState state) {
        this.mainView = mainView;
        this.state = state;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        MainView mainView = this.mainView;
        MainView.SpinnerState state = this.state;
        if (mainView.finishing) {
            float startingRotation = state.startingRotation;
            // For example, a startingRotation of 1.0 gives floor(1.25) + 1 = 2.
            final float targetRotation = (float) (Math.floor(startingRotation / 0.8f) + 1.0);
            final float startingStartTrim = state.startingStartTrim;
            float startingEndTrim = state.startingEndTrim;
            state.startTrim = CrashlyticsReportCallback.lerp(startingEndTrim, startingStartTrim, interpolatedTime, startingStartTrim);
            state.invalidate();
            state.rotation = CrashlyticsReportCallback.lerp(targetRotation, startingRotation, interpolatedTime, startingRotation);
            state.invalidate();
            return;
        }
        // Stroke width as a fraction of the ring circumference, passed through toRadians; it
        // shortens how far the end trim travels.
        float radians = (float) Math.toRadians(state.strokeWidth / (state.ringRadius * 6.283185307179586));
        float startingEndTrim = state.startingEndTrim;
        float startingStartTrim = state.startingStartTrim;
        float startingRotation = state.startingRotation;
        float endTrim = MainView.END_INTERPOLATOR.getInterpolation(interpolatedTime) * (0.8f - radians) + startingEndTrim;
        float startTrim = (MainView.START_INTERPOLATOR.getInterpolation(interpolatedTime) * 0.8f) + startingStartTrim;
        // If the arc would span a full turn or more, the end trim is pinned half a turn past the
        // start.
        state.endTrim = Math.abs(endTrim - startTrim) >= 1.0f ? startTrim + 0.5f : endTrim;
        state.invalidate();
        state.startTrim = startTrim;
        state.invalidate();
        state.rotation = (interpolatedTime * 0.25f) + startingRotation;
        state.invalidate();
        // rotationCount cycles 0–4, so each repeat starts 144° further on: a count of 4 at t = 1
        // gives 576 + 144 = 720.
        mainView.rotation = (mainView.rotationCount / 5.0f) * 720.0f + (interpolatedTime * 144.0f);
        mainView.invalidateSelf();
        // Once the parent view is detached, the spinner stops itself.
        if (mainView.parentView.getParent() == null) {
            mainView.stop();
        }
    }
}
