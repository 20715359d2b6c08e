// Stand-in for com.github.chrisbanes.photoview.PhotoView (not served as a jar): an ImageView that
// shows its image fitted to the view and zooms it: a double tap switches between 1x and the
// medium scale, a pinch scales between the minimum and maximum scale, a drag pans a zoomed image.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private float mMinScale = 1f;
    private float mMidScale = 1.75f;
    private float mMaxScale = 3f;
    private boolean mZoomable = true;
    private ScaleType mPendingScaleType = ScaleType.FIT_CENTER;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private OnClickListener mClickListener;
    private OnScaleChangedListener mScaleChangeListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mClickListener != null) {
                    mClickListener.onClick(PhotoView.this);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!mZoomable) {
                    return false;
                }
                float scale = getScale();
                // This only switches between medium and minimum. PhotoView's double tap goes from
                // minimum to medium, then to maximum, then back to minimum.
                setScale(scale < mMidScale ? mMidScale : mMinScale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > mMinScale) {
                    // The pan is not held to the image bounds here, while PhotoView keeps a zoomed
                    // image's edges inside the view.
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    return true;
                }
                return false;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(mMinScale, Math.min(mMaxScale, getScale() * factor));
                float f = target / getScale();
                mSuppMatrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                if (mScaleChangeListener != null) {
                    mScaleChangeListener.onScaleChange(f, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        mScaleChangeListener = listener;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mClickListener = l;
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (mZoomable) {
            mScaleDetector.onTouchEvent(event);
        }
        boolean handled = mGestureDetector.onTouchEvent(event);
        if (getParent() != null && getScale() > mMinScale) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || true;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // MATRIX is silently ignored here, while PhotoView throws IllegalStateException for it.
        if (scaleType != ScaleType.MATRIX) {
            mPendingScaleType = scaleType;
            updateBaseMatrix();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mSuppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            updateBaseMatrix();
        }
        return changed;
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        mBaseMatrix.reset();
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            applyMatrix();
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, vw, vh);
        if (mPendingScaleType == ScaleType.CENTER_CROP) {
            float s = Math.max(vw / src.width(), vh / src.height());
            mBaseMatrix.postScale(s, s);
            mBaseMatrix.postTranslate((vw - src.width() * s) / 2f, (vh - src.height() * s) / 2f);
        } else if (mPendingScaleType == ScaleType.CENTER) {
            mBaseMatrix.postTranslate((vw - src.width()) / 2f, (vh - src.height()) / 2f);
        } else {
            Matrix.ScaleToFit fit = mPendingScaleType == ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL
                    : mPendingScaleType == ScaleType.FIT_START ? Matrix.ScaleToFit.START
                    : mPendingScaleType == ScaleType.FIT_END ? Matrix.ScaleToFit.END : Matrix.ScaleToFit.CENTER;
            mBaseMatrix.setRectToRect(src, dst, fit);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    public float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public void setScale(float scale) {
        setScale(scale, getWidth() / 2f, getHeight() / 2f);
    }

    public void setScale(float scale, float focalX, float focalY) {
        if (scale < mMinScale || scale > mMaxScale) {
            throw new IllegalArgumentException("Scale must be within the range of minScale and maxScale");
        }
        mSuppMatrix.setScale(scale, scale, focalX, focalY);
        applyMatrix();
    }

    /**
     * animate is ignored and the scale jumps, where PhotoView animates the zoom.
     */
    public void setScale(float scale, boolean animate) {
        setScale(scale);
    }

    public float getMinimumScale() {
        return mMinScale;
    }

    public float getMediumScale() {
        return mMidScale;
    }

    public float getMaximumScale() {
        return mMaxScale;
    }

    public void setMinimumScale(float minimumScale) {
        // No order check is made here. PhotoView throws IllegalArgumentException unless minimum <
        // medium < maximum.
        mMinScale = minimumScale;
    }

    public void setMediumScale(float mediumScale) {
        mMidScale = mediumScale;
    }

    public void setMaximumScale(float maximumScale) {
        mMaxScale = maximumScale;
    }

    public void setZoomable(boolean zoomable) {
        mZoomable = zoomable;
        if (!zoomable) {
            mSuppMatrix.reset();
            applyMatrix();
        }
    }

    public boolean isZoomable() {
        return mZoomable;
    }
}
