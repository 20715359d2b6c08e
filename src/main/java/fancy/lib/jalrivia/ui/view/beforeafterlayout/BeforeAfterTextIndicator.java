/*
 * Before and after labels that follow the divider. The two wrappers are resized so that they meet
 * at the slider position, while each label keeps the width it was measured at once in the
 * constructor, so the text is not squeezed as a wrapper shrinks.
 */
package fancy.lib.jalrivia.ui.view.beforeafterlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fancybattery.clean.security.phonemaster.R;

public class BeforeAfterTextIndicator extends FrameLayout {
    public final View beforeWrap;
    public final View afterWrap;

    public BeforeAfterTextIndicator(
        Context context, AttributeSet attributeSet
    ) {
        super(context, attributeSet, 0);
        View root = LayoutInflater.from(context).inflate(
            R.layout.view_photo_compress_before_after_text_indicator,
            this
        );
        this.beforeWrap =
            root.findViewById(R.id.v_tv_before_wrap);
        this.afterWrap =
            root.findViewById(R.id.v_tv_after_wrap);
        View beforeText =
            this.findViewById(R.id.tv_before);
        // Measuring with AT_MOST 2000 gives the label its natural width. That width is then fixed
        // in its layout params, so later changes to the wrapper do not resize it.
        beforeText.measure(
            MeasureSpec.makeMeasureSpec(
                2000, MeasureSpec.AT_MOST
            ),
            MeasureSpec.makeMeasureSpec(
                2000, MeasureSpec.AT_MOST
            )
        );
        ViewGroup.LayoutParams beforeLayoutParams =
            beforeText.getLayoutParams();
        beforeLayoutParams.width =
            beforeText.getMeasuredWidth();
        beforeText.setLayoutParams(beforeLayoutParams);
        View afterText =
            this.findViewById(R.id.tv_after);
        afterText.measure(
            MeasureSpec.makeMeasureSpec(
                2000, MeasureSpec.AT_MOST
            ),
            MeasureSpec.makeMeasureSpec(
                2000, MeasureSpec.AT_MOST
            )
        );
        ViewGroup.LayoutParams afterLayoutParams =
            afterText.getLayoutParams();
        afterLayoutParams.width =
            afterText.getMeasuredWidth();
        afterText.setLayoutParams(afterLayoutParams);
    }

    /**
     * pos is the slider's offset from the centre. With a width of 1000 and pos 100, before gets
     * 600 and after gets 400. The two widths always add up to twice the integer half width.
     */
    public void setSliderPosition(float pos) {
        ViewGroup.LayoutParams beforeParams =
            this.beforeWrap.getLayoutParams();
        beforeParams.width =
            (int) pos + (getWidth() / 2);
        this.beforeWrap.setLayoutParams(beforeParams);
        ViewGroup.LayoutParams afterParams =
            this.afterWrap.getLayoutParams();
        afterParams.width =
            (getWidth() / 2) - (int) pos;
        this.afterWrap.setLayoutParams(afterParams);
        invalidate();
    }

}
