// Stand-in for androidx.swiperefreshlayout.widget.SwipeRefreshLayout (not served as a jar): a
// FrameLayout around one scrolling child; pulling down from the top (when enabled and the child
// cannot scroll up) starts refreshing and calls the listener; setRefreshing shows or hides the
// spinner drawn at the top.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private float mDownY;
    private boolean mBeingDragged;
    private final int mTouchSlop;
    private final float mTrigger;
    private int[] mColors = {0xFF2E7CF6};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnRefreshListener {
        void onRefresh();
    }

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = 64 * context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        if (mRefreshing != refreshing) {
            mRefreshing = refreshing;
            invalidate();
        }
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setColorSchemeResources(int... colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = getContext().getColor(colorResIds[i]);
        }
        setColorSchemeColors(colors);
    }

    public void setColorSchemeColors(int... colors) {
        if (colors.length > 0) {
            mColors = colors;
            invalidate();
        }
    }

    private boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop) {
                    mBeingDragged = true;
                }
                break;
            default:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // Unlike the library, the spinner does not follow the finger while pulling. Only
                // the distance from the down point at release decides whether to refresh.
                boolean trigger = ev.getY() - mDownY > mTrigger;
                mBeingDragged = false;
                if (trigger) {
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Only the first scheme colour is used, drawn as a fixed arc. The library's spinner
        // animates and cycles through every colour.
        if (mRefreshing) {
            float r = 12 * getResources().getDisplayMetrics().density;
            float cx = getWidth() / 2f;
            float cy = r * 2;
            mPaint.setColor(mColors[0]);
            canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90f, 270f, false, mPaint);
        }
    }
}
