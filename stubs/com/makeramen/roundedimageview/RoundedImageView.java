// Stand-in for com.makeramen.roundedimageview.RoundedImageView (not served as a jar): an ImageView
// whose drawing is clipped to a rounded rectangle (or an oval).
package com.makeramen.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    private float mCornerRadius;
    private boolean mIsOval;
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The library's riv_ XML attributes are not read, so radius and oval come only from the
     * setters.
     */
    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidate();
    }

    public float getCornerRadius() {
        return mCornerRadius;
    }

    public void setOval(boolean oval) {
        mIsOval = oval;
        invalidate();
    }

    public boolean isOval() {
        return mIsOval;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCornerRadius <= 0 && !mIsOval) {
            super.onDraw(canvas);
            return;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        if (mIsOval) {
            mClip.addOval(mRect, Path.Direction.CW);
        } else {
            mClip.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
