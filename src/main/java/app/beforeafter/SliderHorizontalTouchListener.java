/*
 * Moves a before/after slider horizontally only. The horizontal distance from the press point goes
 * to moveSliderBy. When a listener is set, the returned offset is added to the compare view's
 * slider offset and text indicator.
 */
package app.beforeafter;

import android.view.MotionEvent;
import android.view.View;

import app.lazy.RenderingLazyValue;
import fancy.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterCompareView;
import fancy.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterSlider;

public final class SliderHorizontalTouchListener implements View.OnTouchListener {
    public final BeforeAfterSlider slider;

    public SliderHorizontalTouchListener(BeforeAfterSlider slider) {
        this.slider = slider;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int i = BeforeAfterSlider.DEFAULT_VALUE;
        BeforeAfterSlider beforeAfterSlider = this.slider;
        // Press (0) records the touch x, release (1) performs a click, and move (2) applies the
        // drag. Every event is consumed by returning true.
        switch (event.getAction()) {
            case 0:
                beforeAfterSlider.downX = event.getX();
                return true;
            case 1:
                beforeAfterSlider.performClick();
                return true;
            case 2:
                float x = event.getX();
                float downX = beforeAfterSlider.downX;
                // The delta is measured from the stored press point, not from the previous move
                // event.
                float deltaX = x - downX;
                float offset = beforeAfterSlider.moveSliderBy(deltaX);
                BeforeAfterSlider.SliderListener listener = beforeAfterSlider.sliderListener;
                if (listener != null) {
                    // The listener must be a RenderingLazyValue whose target is a
                    // BeforeAfterCompareView; any other listener type fails this cast.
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
