package app.nestedscroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that the browser bars' layout behaviors follow: it keeps the vertical scroll offset
 * where the current touch began (startY) and its scroll offset now (currentY).
 */
public class NestedScrollHost extends WebView {
    public float startY;
    public float currentY;

    public NestedScrollHost(Context context) {
        super(context);
    }

    public NestedScrollHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // startY and currentY restart at each new touch, so the distance scrolled is measured from
        // where this gesture began.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = getScrollY();
            // Until the first scroll change of the gesture, currentY equals startY and the
            // distance is zero.
            currentY = startY;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // This runs on every scroll change, including ones not driven by the finger, so currentY
        // always holds the live offset.
        currentY = t;
    }
}
