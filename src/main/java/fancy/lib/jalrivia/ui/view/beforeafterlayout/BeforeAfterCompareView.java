/*
 * A before/after comparison widget that holds a photo surface, a draggable divider, before/after
 * labels and a scanning overlay. The constructor copies styled attributes onto these children.
 * onLayout sets the divider's limits from the view's size and places its thumb once. resetState
 * returns everything to that first-layout state and frees both image layers, after which the next
 * layout places the thumb again.
 */
package fancy.lib.jalrivia.ui.view.beforeafterlayout;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.lazy.RenderingLazyValue;

import app.servicestarter.DensityUtils;

import fancybattery.clean.security.phonemaster.R;

import app.beforeafter.BigImageSource;

import androidx.core.content.ContextCompat;

import app.eventbus.index.AttrIds;

public class BeforeAfterCompareView extends FrameLayout {
    public static final int DEFAULT_VALUE = 0;
    public final float initialPosition;
    public final BeforeAfterImageView imageView;
    public final BeforeAfterSlider slider;
    public final BeforeAfterTextIndicator textIndicator;
    public boolean firstLayout = true;
    public final View scanningView;
    public ObjectAnimator animator;

    public BeforeAfterCompareView(
        Context context, AttributeSet attributeSet
    ) {
        super(context, attributeSet, 0);
        View root = LayoutInflater.from(context).inflate(
            R.layout.view_photo_compress_before_after,
            this
        );
        this.imageView =
            (BeforeAfterImageView) root.findViewById(R.id.v_before_after_photo_view);
        this.slider = (BeforeAfterSlider)
            root.findViewById(R.id.v_before_after_slider);
        this.textIndicator = (BeforeAfterTextIndicator)
            root.findViewById(
                R.id.v_before_after_text_indicator
            );
        this.scanningView = root.findViewById(
            R.id.v_scanning
        );
        // The attribute indexes used are: 0 the background colour, 1 the line colour, 2 the line
        // background resource, 3 the line width, 4 the thumb drawable and 5 the start position as
        // a fraction of the height.
        try (TypedArray ta =
                 context.obtainStyledAttributes(
                     attributeSet,
                     AttrIds.attrIdsB
                 )) {
            int lineColor = ta.getColor(1, Color.WHITE);
            int lineWidth = ta.getDimensionPixelSize(
                3, DensityUtils.dpToPx(2.0f)
            );
            ViewGroup.LayoutParams lp =
                slider.lineView.getLayoutParams();
            lp.width = lineWidth;
            slider.lineView.setLayoutParams(lp);
            slider.lineView.setBackgroundColor(lineColor);
            // A line background resource, when given, replaces the plain colour set just above.
            if (ta.hasValue(2)) {
                slider.lineView.setBackgroundResource(
                    ta.getResourceId(2, DEFAULT_VALUE)
                );
            }
            Drawable thumb = ContextCompat.getDrawable(
                context,
                ta.getResourceId(
                    4, R.drawable.img_vector_photo_compress_slider_thumb
                )
            );
            slider.setSeekBarThumbImageDrawable(thumb);
            int bgColor = ta.getColor(0, Color.WHITE);
            imageView.setPhotoBackgroundColor(bgColor);
            // The photo background and the scanning overlay share one colour, so the overlay
            // blends with any empty area around the photo.
            scanningView.setBackgroundColor(bgColor);
            // The default 0.2 puts the thumb one fifth of the height up from its resting place.
            this.initialPosition = ta.getFloat(5, 0.2f);
        }
        this.slider.setListener(
            new RenderingLazyValue(this)
        );
    }

    public void setDebugMode(
        boolean enabled
    ) {
        imageView.setDebugMode(enabled);
    }

    public void resetState() {
        // This makes the next onLayout place the thumb at initialPosition again.
        this.firstLayout = true;
        textIndicator.setSliderPosition(0.0f);
        slider.setTranslationX(0.0f);
        slider.downX = 0.0f;
        slider.downY = 0.0f;
        BeforeAfterImageView.LOG.debug("==> reset");
        imageView.matrix.reset();
        imageView.sliderOffset = 0.0f;
        // Dropping renderer here means a render that finishes later dispatches no result for the
        // old photo.
        imageView.renderer = null;
        imageView.dirty = false;
        boolean layerReleased = false;
        // Release both image layers under the view's lock
        synchronized (imageView.lock) {
            BigImageSource before = imageView.beforeLayer;
            if (before != null) {
                Bitmap bitmap = before.cacheBitmap;
                if (bitmap != null) {
                    bitmap.recycle();
                }
                Bitmap scaledBitmap = before.thumbnail;
                if (scaledBitmap != null) {
                    scaledBitmap.recycle();
                }
                before.decoder = null;
                before.released = true;
                imageView.beforeLayer = null;
                layerReleased = true;
            }
            BigImageSource after = imageView.afterLayer;
            if (after != null) {
                Bitmap bitmap = after.cacheBitmap;
                if (bitmap != null) {
                    bitmap.recycle();
                }
                Bitmap scaledBitmap = after.thumbnail;
                if (scaledBitmap != null) {
                    scaledBitmap.recycle();
                }
                after.decoder = null;
                after.released = true;
                imageView.afterLayer = null;
                layerReleased = true;
            }
        }
        // A render is requested only when a layer was actually freed, so the surface is repainted
        // with just the background colour.
        if (layerReleased) {
            imageView.requestRender();
        }
    }

    @Override
    public void onLayout(
        boolean changed,
        int left, int top,
        int right, int bottom
    ) {
        int height = bottom - top;
        // The slider moves from the centre, so it can travel half the width in each direction.
        // With a width of 1080 the limit is 540.
        int width = (right - left) / 2;
        double heightDouble = (double) height;
        slider.setDistanceXMax(width);
        // The thumb is kept between 10% and 80% of the height. With a height of 1000 that range is
        // 100 to 800.
        slider.maxOffset =
            (int) (0.8d * heightDouble);
        slider.minOffset =
            (int) (heightDouble * 0.1d);
        // The thumb is placed only on the first layout, so later layout passes do not undo a
        // position the user has dragged to. With a height of 1000 and a start of 0.2 the thumb is
        // raised by 200.
        if (this.firstLayout) {
            this.firstLayout = false;
            slider.setHeightOfThumb(
                ((float) height) * initialPosition
            );
        }
        super.onLayout(changed, left, top, right, bottom);
    }

}
