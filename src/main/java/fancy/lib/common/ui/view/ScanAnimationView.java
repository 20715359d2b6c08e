/*
 * Shows two stacked images split by a moving horizontal scan line, with the background image
 * visible above the line and the foreground image below it. The constructor reads and checks the
 * image attributes, inflates the two image views and loads the line drawable. startAnimation
 * drives an ObjectAnimator through ScanLineYProperty, whose setter updates scanLineY, reclips both
 * images and invalidates so that onDraw paints the line. startAnimation cancels any existing
 * animator before it creates a new one.
 */
package fancy.lib.common.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import fancybattery.clean.security.phonemaster.R;

import compat.ContextResources;


public class ScanAnimationView extends FrameLayout {
    public final ImageView bgImageView;
    public final ImageView fgImageView;
    public final ImageView primaryImageView;
    public final ImageView secondaryImageView;
    public final ImageView firstIconView;
    public final ImageView secondIconView;

    public int bgImageRes;
    public int fgImageRes;

    public int fgOverlayRes;
    public int bgOverlayRes;

    public float imageRatio;

    public final Drawable scanLineDrawable;

    /**
     * Connects ObjectAnimator to the private scanLineY accessors through the static helpers; all
     * views share this one instance.
     */
    public static final ScanLineYProperty scanLineYProperty = new ScanLineYProperty();

    /**
     * The y of the line drawable's top edge, in this view's coordinates.
     */
    public int scanLineY = 0;

    public ObjectAnimator animator;
    public AnimatorSet animatorSet;

    public boolean running = false;

    public ScanAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScanAnimationView);
        if (typedArray != null) {
            bgImageRes = typedArray.getResourceId(R.styleable.ScanAnimationView_sav_image_bg_01, 0);
            fgImageRes = typedArray.getResourceId(R.styleable.ScanAnimationView_sav_image_fg_01, 0);

            // Both base images are required; if either is missing, construction fails with
            // IllegalArgumentException.
            if (bgImageRes == 0 || fgImageRes == 0) {
                throw new IllegalArgumentException("ScanAnimationView missing image resource");
            }

            fgOverlayRes = typedArray.getResourceId(R.styleable.ScanAnimationView_sav_image_fg_02, 0);
            bgOverlayRes = typedArray.getResourceId(R.styleable.ScanAnimationView_sav_image_bg_02, 0);

            // An fg_02 overlay is only accepted together with a bg_02 overlay.
            if (bgOverlayRes == 0 && fgOverlayRes != 0) {
                throw new IllegalArgumentException("ScanAnimationView missing sav_image_fg_02");
            }

            if (bgOverlayRes != 0) {
                if (bgOverlayRes == 0) {
                    throw new IllegalArgumentException("ScanAnimationView missing sav_image_bg_02");
                }
            }

            // The fraction of the view width that the images take; 0.7 when the attribute is
            // absent.
            imageRatio = typedArray.getFloat(R.styleable.ScanAnimationView_sav_image_ratio, 0.7f);

            typedArray.recycle();
        }

        View root = LayoutInflater.from(context).inflate(R.layout.view_scan_animation, this);

        bgImageView = (ImageView) root.findViewById(R.id.iv_bg);
        fgImageView = (ImageView) root.findViewById(R.id.iv_fg);
        primaryImageView = bgImageView;
        secondaryImageView = fgImageView;
        firstIconView = bgImageView;
        secondIconView = fgImageView;

        bgImageView.setImageResource(bgImageRes);
        fgImageView.setImageResource(fgImageRes);

        scanLineDrawable = ContextResources.getDrawable(context, R.drawable.img_scanline);
        // A ViewGroup skips onDraw by default, so clearing this flag is what lets the scan line be
        // drawn.
        setWillNotDraw(false);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Draw scan line
        int lineY = scanLineY;
        // onDraw runs before the children draw, so the images paint over the line wherever they
        // are opaque.
        int lineHeight = scanLineDrawable.getIntrinsicHeight();
        scanLineDrawable.setBounds(0, lineY, getWidth(), lineY + lineHeight);
        scanLineDrawable.draw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        float measuredWidth = getMeasuredWidth();
        // Equal margins leave the images imageRatio of the width: at 1000 px and 0.7 the margin is
        // (int)(1000 * 0.3 * 0.5) = 150, leaving 700 px.
        int margin = (int) (measuredWidth * (1 - imageRatio) * 0.5);
        ((ViewGroup.MarginLayoutParams) bgImageView.getLayoutParams()).setMargins(margin, margin, margin, margin);
        ((ViewGroup.MarginLayoutParams) fgImageView.getLayoutParams()).setMargins(margin, margin, margin, margin);
    }

    public static void applyScanLineY(ScanAnimationView view, int y) {
        view.setScanLineY(y);
    }

    public static int readScanLineY(ScanAnimationView view) {
        return view.getScanLineY();
    }

    private int getScanLineY() {
        return scanLineY;
    }

    private void setScanLineY(int y) {
        scanLineY = y;
        invalidate();

        Rect clipBoundsBg = new Rect();
        clipBoundsBg.left = 0;
        clipBoundsBg.top = 0;
        clipBoundsBg.right = bgImageView.getWidth();
        // Clip bounds are in the child's own coordinates, so the child's top is subtracted: with
        // the background image at top 150 and the line at 400, rows 0 to 250 stay visible.
        clipBoundsBg.bottom = scanLineY - bgImageView.getTop();
        bgImageView.setClipBounds(clipBoundsBg);

        Rect clipBoundsFg = new Rect();
        clipBoundsFg.left = 0;
        // The foreground image shows from the same split row down to its bottom, which is the
        // complement of the background clip.
        clipBoundsFg.top = scanLineY - fgImageView.getTop();
        clipBoundsFg.right = fgImageView.getWidth();
        clipBoundsFg.bottom = fgImageView.getHeight();
        fgImageView.setClipBounds(clipBoundsFg);
    }

    public final void startAnimation() {
        // The posted block runs later on the UI thread and reads the image bounds at that time,
        // not at the call.
        post(() -> {
            cancelAnimations();
            // Moves the line from the top to the bottom of the background image in 1.5 s, then
            // back, and repeats without end.
            animator = ObjectAnimator.ofInt(this, scanLineYProperty, bgImageView.getTop(), bgImageView.getBottom());
            animator.setDuration(1500L);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.start();
            running = true;
        });
    }

    public final void cancelAnimations() {
        // Nulling after cancel makes a second call a no-op.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    private static class ScanLineYProperty extends Property<ScanAnimationView, Integer> {
        public ScanLineYProperty() {
            super(Integer.class, "scan_line_y");
        }

        @Override
        public Integer get(ScanAnimationView object) {
            return ScanAnimationView.readScanLineY(object);
        }

        @Override
        public void set(ScanAnimationView object, Integer value) {
            applyScanLineY(object, value);
        }
    }
}
