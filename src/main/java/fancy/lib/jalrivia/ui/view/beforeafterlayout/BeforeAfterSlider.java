/*
 * The divider of the comparison view: a line with a thumb, moved sideways by translation.
 * moveSliderBy keeps the translation within ±distanceXMax. BeforeAfterCompareView sets that limit
 * and the thumb's vertical limits on each layout. Two touch listeners handle dragging of the whole
 * bar and of the thumb.
 */
package fancy.lib.jalrivia.ui.view.beforeafterlayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import fancybattery.clean.security.phonemaster.R;

import app.beforeafter.SliderHorizontalTouchListener;
import app.beforeafter.SliderDragTouchListener;

public class BeforeAfterSlider extends RelativeLayout {
    public static final int DEFAULT_VALUE = 0;
    public final View rootView;
    public float distanceXMax = 0.0f;
    public final ImageView thumbView;
    public final View lineView;
    public float downX;
    public float downY;
    public SliderListener sliderListener;
    /**
     * These are set by BeforeAfterCompareView on each layout, to 80% and 10% of its height.
     */
    public float maxOffset = 0.0f;
    public float minOffset = 0.0f;

    public BeforeAfterSlider(
        Context context, AttributeSet attributeSet
    ) {
        super(context, attributeSet, 0);
        this.rootView = LayoutInflater.from(context).inflate(
            R.layout.view_photo_compress_before_after_seekbar,
            this
        );
        this.thumbView = (ImageView)
            this.rootView.findViewById(
                R.id.iv_seekbar_thumb
            );
        this.lineView =
            this.rootView.findViewById(
                R.id.bg_seekbar_line
            );
        this.rootView.setOnTouchListener(
            new SliderHorizontalTouchListener(this)
        );
        this.thumbView.setOnTouchListener(
            new SliderDragTouchListener(this)
        );
    }

    public void setDistanceXMax(float dx) {
        this.distanceXMax = dx;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A disabled slider consumes every event without passing it to its children, so touches on
        // it are swallowed rather than given to views behind it.
        return !isEnabled() || super.dispatchTouchEvent(ev);
    }

    /**
     * This returns the movement actually applied after clamping. With a limit of 540, a
     * translation of 500 and a delta of 100, the sum of 600 is over the limit, so only 40 is
     * applied and 40 is returned.
     */
    public float moveSliderBy(
        float delta
    ) {
        float max = getTranslationX() + delta;
        float limit = this.distanceXMax;
        if (max < limit * -1.0f) {
            delta = (limit * -1.0f)
                - getTranslationX();
        } else if (max > limit) {
            delta = limit - getTranslationX();
        }
        this.setTranslationX(
            getTranslationX() + delta
        );
        return delta;
    }

    public void setHeightOfThumb(float height) {
        // A positive height moves the thumb up from its place in the layout.
        this.thumbView.setTranslationY(-height);
    }

    public void setListener(SliderListener listener) {
        this.sliderListener = listener;
    }

    public void setSeekBarThumbImageDrawable(
        Drawable thumb
    ) {
        this.thumbView.setImageDrawable(thumb);
    }

    /**
     * The interface declares no methods. It is only stored by setListener.
     */
    public interface SliderListener {}

}
