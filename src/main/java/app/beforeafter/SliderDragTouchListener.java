/*
 * Lets a before/after slider thumb be dragged in two directions. Horizontal movement is passed to
 * moveSliderBy. Vertical movement shifts the thumb view's translationY within the slider's
 * minOffset and maxOffset. When a listener is set, it is taken as a RenderingLazyValue whose
 * target is a BeforeAfterCompareView, and the horizontal offset returned by moveSliderBy is added
 * to that view's slider offset and text indicator.
 */
package app.beforeafter;

import android.view.MotionEvent;
import android.view.View;

import app.lazy.RenderingLazyValue;
import fancy.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterCompareView;
import fancy.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterSlider;

public final class SliderDragTouchListener implements View.OnTouchListener {
    public final BeforeAfterSlider slider;

    public SliderDragTouchListener(BeforeAfterSlider slider) {
        this.slider = slider;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int i = BeforeAfterSlider.DEFAULT_VALUE;
        BeforeAfterSlider beforeAfterSlider = this.slider;
        // Press (0) records the touch point, release (1) performs a click, and move (2) applies
        // the drag. Every event is consumed by returning true.
        switch (event.getAction()) {
            case 0:
                beforeAfterSlider.downX = event.getX();
                beforeAfterSlider.downY = event.getY();
                return true;
            case 1:
                beforeAfterSlider.performClick();
                return true;
            case 2:
                // Both deltas are measured from the press point stored on action 0, not from the
                // previous move event.
                float deltaX = event.getX() - beforeAfterSlider.downX;
                float deltaY = event.getY() - beforeAfterSlider.downY;
                float offset = beforeAfterSlider.moveSliderBy(deltaX);
                float translationY = beforeAfterSlider.thumbView.getTranslationY();
                // newOffset is the upward offset the thumb would reach. Example: maxOffset 100,
                // translationY -80 and deltaY -30 give newOffset 110, which exceeds 100. deltaY
                // then becomes -100+80=-20, so the thumb lands at -100.
                float newOffset = -translationY - deltaY;
                float limit = beforeAfterSlider.maxOffset;
                // Keep the thumb between the lower and upper offset limits
                if (!(newOffset > limit)) {
                    limit = beforeAfterSlider.minOffset;
                    if (newOffset < limit) {
                        deltaY = -limit - translationY;
                    }
                } else {
                    deltaY = -limit - translationY;
                }
                beforeAfterSlider.thumbView.setTranslationY(translationY + deltaY);
                BeforeAfterSlider.SliderListener listener = beforeAfterSlider.sliderListener;
                if (listener != null) {
                    // The listener must be a RenderingLazyValue wrapping a BeforeAfterCompareView;
                    // any other listener type fails this cast.
                    BeforeAfterCompareView compareView = (BeforeAfterCompareView) ((RenderingLazyValue) listener).target;
                    float sliderOffset = compareView.imageView.getSliderOffset() + offset;
                    compareView.imageView.setSliderOffset(sliderOffset);
                    compareView.textIndicator.setSliderPosition(sliderOffset);
                    return true;
                }
                return true;
            default:
                return true;
        }
    }
}
