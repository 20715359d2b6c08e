/*
 * Draws eight copies of a star bitmap, each with its own position, size, scale and alpha. The
 * constructor seeds them from fixed pixel positions and sizes, fully transparent at scale 1.
 * onMeasure moves each star to a fraction of the measured width and height and keeps its size.
 * onDraw scales each star about its centre and draws it with its alpha.
 */
package fancy.lib.telsara.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.Iterator;

public class ShiningStarView extends View {
    /**
     * Each row holds x, y and size in pixels; only the size survives a measure with nonzero
     * dimensions.
     */
    public static final int[][] STAR_POSITIONS = {{120, 80, 66}, {240, 160, 50}, {120, 240, 45}, {360, 420, 66}, {120, 400, 90}, {360, 100, 66}, {500, 160, 90}, {400, 240, 100}};
    public static final float[][] STAR_LAYOUT_RATIOS = {{0.1f, 0.2f, 66.0f}, {0.2f, 0.4f, 50.0f}, {0.3f, 0.7f, 45.0f}, {0.4f, 0.3f, 66.0f}, {0.65f, 0.65f, 90.0f}, {0.5f, 0.5f, 66.0f}, {0.8f, 0.3f, 90.0f}, {0.75f, 0.8f, 100.0f}};
    public ValueAnimator animator;
    public final Bitmap starBitmap;
    public final Rect bounds = new Rect();
    public final Paint paint = new Paint();
    public final ArrayList stars = new ArrayList();

    public static final class Star {
        /**
         * Used as paint alpha on a 0 to 255 scale after truncation to int, so the starting value
         * of 0 draws the star invisible.
         */
        public float alpha;
        public float scale;
        public int size;
        public int x;
        public int y;
    }

    public ShiningStarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.starBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_star);
        for (int i = 0; i < Math.min(8, 8); i++) {
            Star star = new Star();
            star.x = STAR_POSITIONS[i][0];
            star.y = STAR_POSITIONS[i][1];
            star.size = STAR_POSITIONS[i][2];
            star.scale = 1.0f;
            star.alpha = 0.0f;
            stars.add(star);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // If the resource fails to decode, nothing is drawn.
        if (this.starBitmap == null) {
            return;
        }
        Iterator iterator = this.stars.iterator();
        while (iterator.hasNext()) {
            Star star = (Star) iterator.next();
            canvas.save();
            this.bounds.set(star.x, star.y, star.x + star.size, star.y + star.size);
            // Scaling pivots on the star's centre, so a star at 650, 390 with size 90 scales about
            // 695, 435.
            canvas.scale(star.scale, star.scale, ((float) star.x) + (((float) star.size) / 2.0f), ((float) star.y) + (((float) star.size) / 2.0f));
            this.paint.setAlpha((int) star.alpha);
            canvas.drawBitmap(this.starBitmap, null, this.bounds, this.paint);
            canvas.restore();
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // A zero width or height leaves the constructor's positions in place.
        if (measuredWidth > 0 && measuredHeight > 0) {
            for (int i3 = 0; i3 < this.stars.size(); i3++) {
                Star star = (Star) this.stars.get(i3);
                // For example, with width 1000 and height 600 the fifth star, with ratios 0.65 and
                // 0.65, lands at x 650 and y 390.
                star.x = (int) (STAR_LAYOUT_RATIOS[i3][0] * measuredWidth);
                star.y = (int) (STAR_LAYOUT_RATIOS[i3][1] * measuredHeight);
            }
        }
    }
}
