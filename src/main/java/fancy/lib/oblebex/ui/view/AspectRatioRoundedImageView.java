/*
 * Rounded image view that reads a width ratio and a height ratio from its layout attributes. On
 * each measure pass it passes both measure specs through AspectRatioMeasurer and lets the
 * rounded-image measuring run on the rewritten specs.
 */
package fancy.lib.oblebex.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.ui.widget.AspectRatioMeasurer;

import com.makeramen.roundedimageview.RoundedImageView;

import fancybattery.clean.security.phonemaster.R;

public class AspectRatioRoundedImageView extends RoundedImageView {
    /**
     * Both ratios stay 0 when the view is built without attributes, and 0 is also the fallback
     * when an attribute is absent from the layout.
     */
    public int widthRatio = 0;
    public int heightRatio = 0;

    public AspectRatioRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context == null || attrs == null) {
            return;
        }

        // The indices follow the order of R.styleable.AspectRatioRoundedImageView: entry 1 is the width ratio and
        // entry 0 is the height ratio. Swapping them flips the shape.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioRoundedImageView);
        widthRatio = typedArray.getInteger(1, 0);
        heightRatio = typedArray.getInteger(0, 0);

        typedArray.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The ratios are used exactly as read in the constructor; the returned array holds the new
        // width spec at index 0 and the new height spec at index 1.
        int[] newMeasureSpec = AspectRatioMeasurer.measureWithAspectRatio(widthMeasureSpec, heightMeasureSpec, widthRatio, heightRatio);
        super.onMeasure(newMeasureSpec[0], newMeasureSpec[1]);
    }
}
