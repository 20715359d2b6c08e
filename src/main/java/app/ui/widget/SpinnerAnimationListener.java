/*
 * Rebases the spinner's SpinnerState at each animation repeat, so SpinnerAnimation's next cycle
 * continues from where the last one ended. It also advances or resets MainView's rotationCount.
 */
package app.ui.widget;

import android.view.animation.Animation;

public final class SpinnerAnimationListener implements Animation.AnimationListener {
    public final MainView mainView;
    public final MainView.SpinnerState state;

    public SpinnerAnimationListener(MainView mainView, MainView.SpinnerState state) {
        this.mainView = mainView;
        this.state = state;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        MainView mainView = this.mainView;
        MainView.SpinnerState state = this.state;
        state.startingStartTrim = state.startTrim;
        float endTrim = state.endTrim;
        state.startingEndTrim = endTrim;
        state.startingRotation = state.rotation;
        // Cycles the colors: with 3 colors, index 2 wraps to 0.
        state.colorIndex = (state.colorIndex + 1) % state.colors.length;
        state.startTrim = endTrim;
        state.invalidate();
        // A finishing pass lasts one repeat: the flag is cleared and the duration is set to 1333
        // ms.
        if (mainView.finishing) {
            mainView.finishing = false;
            animation.setDuration(1333);
        } else {
            // Kept within 0–4 to match the five 144° steps in SpinnerAnimation.
            mainView.rotationCount = (mainView.rotationCount + 1.0f) % 5.0f;
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.mainView.rotationCount = 0.0f;
    }
}
