/*
 * Turns two measure specs into a pair of EXACTLY specs that keep the given aspect ratio, returning
 * the inputs unchanged when the ratio or both sizes are not positive.
 */
package app.ui.widget;

import android.view.View;

public final class AspectRatioMeasurer {
    public static int[] measureWithAspectRatio(int widthMeasureSpec, int heightMeasureSpec, int aspectRatioWidth, int aspectRatioHeight) {
        int mode;
        if (aspectRatioWidth <= 0 || aspectRatioHeight <= 0) {
            return new int[]{widthMeasureSpec, heightMeasureSpec};
        }
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        if (widthSize <= 0 && heightSize <= 0) {
            return new int[]{widthMeasureSpec, heightMeasureSpec};
        }
        int scaledHeight = (widthSize * aspectRatioHeight) / aspectRatioWidth;
        // Width drives the result when the scaled height fits: width 400, height 300 at 16:9 gives
        // 225 ≤ 300, so 400×225. With height 200, the else branch gives 200·16/9 = 355 (integer
        // division) × 200.
        if (widthSize > 0 && (heightSize <= 0 || scaledHeight <= heightSize)) {
            mode = View.MeasureSpec.EXACTLY;
            heightSize = scaledHeight;
        } else {
            widthSize = (heightSize * aspectRatioWidth) / aspectRatioHeight;
            mode = View.MeasureSpec.EXACTLY;
        }
        return new int[]{View.MeasureSpec.makeMeasureSpec(widthSize, mode), View.MeasureSpec.makeMeasureSpec(heightSize, mode)};
    }
}
