/*
 * A horizontal progress bar drawn as one round-capped white line over a shape background. setData
 * stores a percentage and calls invalidate, and onDraw turns that percentage into line end points,
 * mirrored in right-to-left layouts.
 */
package fancy.lib.jalrivia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.servicestarter.AppUtils;
import app.servicestarter.DensityUtils;

import fancybattery.clean.security.phonemaster.R;

public class CompressProgressBar extends View {
    public final Paint paint;
    public int progress;

    public CompressProgressBar(
        Context context, AttributeSet attributeSet
    ) {
        super(context, attributeSet, 0);
        setBackground(
            androidx.core.content.ContextCompat.getDrawable(
                context,
                R.drawable
                    .bg_shape_photo_compress_progress_bar
            )
        );
        Paint pen = new Paint();
        this.paint = pen;
        pen.setAntiAlias(true);
        pen.setStyle(Paint.Style.FILL_AND_STROKE);
        // The 6dp stroke width set here is the same one onDrawProgress halves to keep the caps
        // inside the view.
        pen.setStrokeWidth(DensityUtils.dpToPx(6.0f));
        pen.setStrokeCap(Paint.Cap.ROUND);
        pen.setColor(
            androidx.core.content.ContextCompat.getColor(
                context, io.bidmachine.R.color.white
            )
        );
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        onDrawProgress(canvas);
    }

    private void onDrawProgress(Canvas g) {
        int progColor = androidx.core.content.ContextCompat.getColor(
            getContext(), io.bidmachine.R.color.white
        );
        int viewWidth = getWidth();
        // Half the stroke is the inset for each round cap. If the 6dp stroke is 18px this is 9.
        float halfStroke = DensityUtils.dpToPx(6.0f) / 2.0f;
        // The multiplication and division are in int, so the fraction is dropped before the inset
        // is taken. With width 300 and progress 50 the end is 150 - 9 = 141. At progress 0 the end
        // is clamped up to 9, which draws a single round dot.
        float rightStart = Math.max(
            ((this.progress * viewWidth) / 100) - halfStroke,
            halfStroke);
        float[] coords = new float[4];
        // In right-to-left layouts the line starts at the right edge and grows leftwards. With the
        // same numbers it runs from 291 to 159.
        if (AppUtils.isRtl(getContext())) {
            coords[0] = viewWidth - halfStroke;
            coords[1] = halfStroke;
            coords[2] = viewWidth - rightStart;
        } else {
            coords[0] = halfStroke;
            coords[1] = halfStroke;
            coords[2] = rightStart;
        }
        coords[3] = halfStroke;
        this.paint.setColor(progColor);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        g.drawLines(coords, this.paint);
    }

    /**
     * progress is expected to be a percentage from 0 to 100, and it is not clamped here.
     */
    public void setData(int progress) {
        this.progress = progress;
        invalidate();
    }

}
