/*
 * Draws progress as a white line running clockwise around the view's edge: along the top from the
 * left corner, down the right, back along the bottom and up the left side. onLayout sets each
 * side's length in segmentValues and resets the four rectangles to zero length. updateSegmentRects
 * splits a percent across the sides in proportion to those lengths and grows each rectangle.
 * setProgress either animates upward through progressAnimator or applies a lower value at once.
 */
package fancy.lib.videocompress.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.servicestarter.DensityUtils;

import app.video.anim.ProgressFrameAnimatorListener;

public class ProgressFrameView extends View {

    public static final int DEFAULT_STATE = 0;

    /**
     * Lengths in pixels of the top, right, bottom and left sides, set in onLayout.
     */
    public final int[] segmentValues;
    public final Rect[] segmentRects;
    public float progress;
    public final Paint paint;
    /**
     * Thickness of each side, 2 dp.
     */
    public final int strokeWidth;
    public final ValueAnimator progressAnimator;

    public ProgressFrameView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        segmentValues = new int[] {0, 0, 0, 0};
        segmentRects = new Rect[] {new Rect(), new Rect(), new Rect(), new Rect()};
        progress = 0;
        progressAnimator = new ValueAnimator();
        paint = new Paint();
        strokeWidth = DensityUtils.dpToPx(2.0f);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.WHITE);
        progressAnimator.addUpdateListener(new ProgressFrameAnimatorListener(this));
    }

    public final void updateSegmentRects() {
        int totalValue = segmentValues[0] + segmentValues[1] + segmentValues[2] + segmentValues[3];
        // Percent of the whole perimeter each side covers. For a 200 by 100 view with a 2 px
        // stroke the sides are 200, 98, 198 and 96, for a total of 592. The top then covers about
        // 33.8 and the right about 16.6.
        float[] segmentThresholds = new float[] {
                100 * segmentValues[0] / (float)totalValue,
                100 * segmentValues[1] / (float)totalValue,
                100 * segmentValues[2] / (float)totalValue,
                100 * segmentValues[3] / (float)totalValue,
        };
        // Each side fills by the share of its threshold that the remaining progress reaches,
        // capped at its length, and the leftover passes to the next side. In the example, progress
        // 50 fills the top and leaves about 16.2 for the right. That gives ceil(98 * 16.2 / 16.55)
        // = 96 px, and nothing for the bottom.
        float remaining = progress;
        segmentRects[0].right = progress < 0 ? 0 : (int) Math.min(segmentValues[0], Math.ceil(segmentValues[0] * remaining / segmentThresholds[0]));
        remaining -= segmentThresholds[0];
        segmentRects[1].bottom = segmentRects[1].top + (remaining < 0 ? 0 : (int) Math.min(segmentValues[1], Math.ceil(segmentValues[1] * remaining / segmentThresholds[1])));
        remaining -= segmentThresholds[1];
        segmentRects[2].left = segmentRects[2].right - (remaining < 0 ? 0 : (int) Math.min(segmentValues[2], Math.ceil(segmentValues[2] * remaining / segmentThresholds[2])));
        remaining -= segmentThresholds[2];
        segmentRects[3].top = segmentRects[3].bottom - (remaining < 0 ? 0 : (int) Math.min(segmentValues[3], Math.ceil(segmentValues[3] * remaining / segmentThresholds[3])));

        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Rect rect : segmentRects) {
            canvas.drawRect(rect, paint);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        segmentValues[0] = measuredWidth;
        segmentValues[1] = measuredHeight - strokeWidth;
        segmentValues[2] = measuredWidth - strokeWidth;
        segmentValues[3] = measuredHeight - 2 * strokeWidth;

        // Each rectangle starts at zero length on its moving edge and stays so until the next
        // updateSegmentRects call.
        segmentRects[0].top = 0;
        segmentRects[0].left = 0;
        segmentRects[0].right = 0;
        segmentRects[0].bottom = strokeWidth;

        segmentRects[1].top = strokeWidth;
        segmentRects[1].right = measuredWidth;
        segmentRects[1].left = measuredWidth - strokeWidth;
        segmentRects[1].bottom = strokeWidth;

        segmentRects[2].bottom = measuredHeight;
        segmentRects[2].right = measuredWidth - strokeWidth;
        segmentRects[2].top = measuredHeight - strokeWidth;
        segmentRects[2].left = measuredWidth - strokeWidth;

        segmentRects[3].bottom = measuredHeight - strokeWidth;
        segmentRects[3].left = 0;
        segmentRects[3].right = strokeWidth;
        segmentRects[3].top = measuredHeight - strokeWidth;
    }

    /**
     * A higher value animates from the current progress over 300 ms. An equal or lower one cancels
     * any running animation and is drawn at once.
     */
    public void setProgress(int percent) {
        int nextProgress = percent;
        if (nextProgress > progress) {
            progressAnimator.cancel();
            progressAnimator.setFloatValues(progress, nextProgress);
            progressAnimator.setDuration(300L);
            progressAnimator.start();
        } else {
            progressAnimator.cancel();
            progress = nextProgress;
            updateSegmentRects();
        }
    }
}
