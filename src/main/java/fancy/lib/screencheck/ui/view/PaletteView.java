/*
 * Builds a vertical strip of eight rounded color swatches, each 36 dp square with 6 dp margins,
 * inside 6 dp padding. Each color resource is resolved to a color value once; that value is given
 * to the swatch for drawing and passed with this view to a PaletteClickListener. The listener and
 * the clickable flag are public fields set by the host. ScreenCheckActivity sets the listener in
 * onCreate and clears clickable when it hides the palette.
 */
package fancy.lib.screencheck.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.screencheck.palette.PaletteClickListener;
import app.servicestarter.DensityUtils;

import fancybattery.clean.security.phonemaster.R;

public class PaletteView extends LinearLayout {
    public PaletteListener listener;
    public boolean clickable = true;

    public void setIsClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setListener(PaletteListener listener) {
        this.listener = listener;
    }

    /**
     * This is the only constructor and takes layout attributes; ScreenCheckActivity gets the view
     * from its layout by id.
     */
    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        setOrientation(LinearLayout.VERTICAL);
        final int dpToPx = DensityUtils.dpToPx(6.0F);
        setPadding(dpToPx, dpToPx, dpToPx, dpToPx);

        // Array order sets the top-to-bottom order of the swatches.
        final int[] colors = new int[]{R.color.red, R.color.green, R.color.blue, R.color.pink,
                R.color.yellow, R.color.cyan, io.bidmachine.R.color.black, io.bidmachine.R.color.white};
        for (int color : colors) {
            final ColorSwatchView colorSwatchView = new ColorSwatchView(getContext());
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(36.0F), DensityUtils.dpToPx(36.0F));
            final int dpToPx2 = DensityUtils.dpToPx(6.0F);
            layoutParams.setMargins(dpToPx2, dpToPx2, dpToPx2, dpToPx2);
            colorSwatchView.setLayoutParams(layoutParams);

            // The loop variable holds a resource id until this line and the resolved color after
            // it, so both setColor and the click listener receive the color, not the id.
            color = getContext().getColor(color);
            colorSwatchView.setColor(color);
            addView(colorSwatchView);
            colorSwatchView.setOnClickListener(new PaletteClickListener(this, color));
        }
    }

    /**
     * Has no methods; ScreenCheckActivity passes a ScreenCheckPaletteListener to setListener.
     */
    public interface PaletteListener {
    }

    public static final class ColorSwatchView extends View {
        /**
         * Converted once, when the class loads, using the density at that time.
         */
        public static final int CORNER_RADIUS = DensityUtils.dpToPx(6.0F);
        public final Paint paint;
        /**
         * Zero-sized until onMeasure sets right and bottom, so nothing shows before the first
         * measure. Left and top stay 0.
         */
        public final RectF bounds = new RectF(0.0F, 0.0F, 0.0F, 0.0F);

        public ColorSwatchView(final Context context) {
            super(context, null, 0);
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            // Swatches draw black until setColor is called.
            paint.setColor(Color.BLACK);
            invalidate();
        }

        @Override
        public final void onDraw(final Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawRoundRect(bounds, CORNER_RADIUS, CORNER_RADIUS, paint);
        }

        @Override
        public final void onMeasure(final int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Uses the spec sizes directly; with the fixed 36 dp layout params these equal the
            // view's size.
            bounds.right = MeasureSpec.getSize(widthMeasureSpec);
            bounds.bottom = MeasureSpec.getSize(heightMeasureSpec);
        }

        public void setColor(int color) {
            paint.setColor(color);
            invalidate();
        }
    }
}
