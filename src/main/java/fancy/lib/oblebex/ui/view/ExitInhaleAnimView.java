/*
 * Draws a bitmap through a mesh so that it narrows toward two curved edges and slides downward as
 * progress grows. onMeasure stores the view width and height in the InterpolatedAnimator and
 * computes the bitmap's scaled height; setBitmap computes that height again for a new image.
 * setProgress stores the fraction and redraws. onDraw builds every mesh vertex from two edge
 * curves and passes the mesh to drawBitmapMesh. A bitmap has to be set before the first draw.
 */
package fancy.lib.oblebex.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.browser2.InterpolatedAnimator;

/**
 * The animation view for exiting web browser.
 *
 */
public class ExitInhaleAnimView extends View {
    public final Paint paint = new Paint();
    public final InterpolatedAnimator curveModel;
    public Bitmap bitmap;
    /**
     * Expected between 0 and 1; the edge curves change up to 0.6 and stay fixed after that.
     */
    public float progress;
    public ValueAnimator animator;
    public ExitInhaleAnimListener listener;
    public ExitInhaleAnimView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint.setAntiAlias(true);
        curveModel = new InterpolatedAnimator();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        InterpolatedAnimator.Snapshot startSnap;
        InterpolatedAnimator.Snapshot endSnap;
        // As the loop uses them, each snapshot gives an edge's x at the top and its x at a depth
        // equal to the view height. Up to 0.6, the left edge's lower end moves from 0 to 0.4 of
        // the width and the right edge's from 1.1 to 0.6 of it. With a width of 1000 at progress
        // 0.3, the left edge reaches 200 and the right edge 850.
        if (progress <= 0.6f) {
            startSnap = curveModel.new Snapshot(0, progress / 0.6f * (0.4f * curveModel.startValue),
                    curveModel.endValue);
            endSnap = curveModel.new Snapshot(curveModel.startValue,
                    curveModel.startValue * 0.6f + (0.6f - progress) * (0.5f * curveModel.startValue) / 0.6f,
                    curveModel.endValue);
        } else {
            startSnap = curveModel.new Snapshot(0, 0.4f * curveModel.startValue, curveModel.endValue);
            endSnap = curveModel.new Snapshot(curveModel.startValue, 0.6f * curveModel.startValue, curveModel.endValue);
        }

        // The whole mesh moves down by progress times the view height, for example half the height
        // at 0.5.
        float offsetY = curveModel.endValue * progress;

        // Allocated once, with two floats for each of the (xDivisions+1)×(yDivisions+1) grid
        // points.
        if (curveModel.values == null) {
            curveModel.values = new float[(curveModel.xDivisions + 1) * (curveModel.yDivisions + 1) * 2];
        }

        int index = 0;

        for (int x = 0; x <= curveModel.yDivisions; ++x) {
            for (int y = 0; y <= curveModel.xDivisions; ++y) {

                // Rows are spaced evenly over the scaled image height and shifted down by offsetY.
                // Each row's y decides, through the interpolator, where the two edge curves lie at
                // that row.
                final float yPos = curveModel.currentValue * x / curveModel.yDivisions + offsetY;
                final float startX = curveModel.interpolator.getInterpolation(yPos / startSnap.length)
                        * (startSnap.end - startSnap.start) + startSnap.start;
                final float endX = curveModel.interpolator.getInterpolation(yPos / endSnap.length)
                        * (endSnap.end - endSnap.start) + endSnap.start;
                // Columns are spaced evenly between the two edges at this row, so each row of the
                // image is squeezed into the gap between the curves.
                curveModel.values[index] = (endX - startX) * y / curveModel.xDivisions + startX;
                curveModel.values[index + 1] = yPos;
                index += 2;
            }
        }

        canvas.drawBitmapMesh(bitmap, curveModel.xDivisions, curveModel.yDivisions, curveModel.values, 0, null, 0, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }

        // startValue holds the width and endValue the height; they are updated only when both
        // measured sizes are positive.
        curveModel.startValue = viewWidth;
        curveModel.endValue = viewHeight;
        curveModel.interpolator = new AccelerateDecelerateInterpolator();
        if (bitmap != null) {
            final int imageWidth = bitmap.getWidth();
            final int imageHeight = bitmap.getHeight();
            // Bitmap height scaled to the view width at the same aspect ratio; for example, a
            // 540×960 bitmap in a 1080-wide view gives 1920.
            curveModel.currentValue = curveModel.startValue / imageWidth * imageHeight;
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        final int imageWidth = bitmap.getWidth();
        final int imageHeight = bitmap.getHeight();
        // Computed here for a bitmap set after measuring; onMeasure does the same for a bitmap set
        // before it.
        curveModel.currentValue = curveModel.startValue / imageWidth * imageHeight;
    }

    public void setExitInhaleAnimListener(ExitInhaleAnimListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Each call redraws the view with the new fraction.
        invalidate();
    }

    public interface ExitInhaleAnimListener {

    }
}
