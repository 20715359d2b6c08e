/*
 * A WebView subclass that declares itself a nested-scrolling child and tracks the vertical touch
 * position. The Y of down and move events is kept in lastTouchY for comparison with later events.
 * touchAllowed is set through setTouchAllowed and read in onTouchEvent. Actions other than down,
 * up, move and cancel are passed straight to WebView's own handling.
 */
package app.ui.widget;

import android.annotation.SuppressLint;
import android.view.MotionEvent;

import com.welvelix.common.ui.view.ThWebView;

import androidx.core.view.NestedScrollingChild;

public final class NestedScrollWebView extends ThWebView implements NestedScrollingChild {
    /**
     * Y of the latest recorded down or move event, in view pixels, truncated to an int.
     */
    public int lastTouchY;
    /**
     * Holds the second argument of the latest setTouchAllowed call.
     */
    public boolean touchAllowed;

    public final void setTouchAllowed(int initialScrollY, boolean touchDownInWebContent) {
        this.touchAllowed = touchDownInWebContent;
        this.getScrollY();
    }

    @Override
    public final boolean startNestedScroll(int axes) {
        throw null;
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        throw null;
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        throw null;
    }

    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        throw null;
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        throw null;
    }

    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        throw null;
    }

    @Override
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        throw null;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        throw null;
    }

    @Override
    public final void stopNestedScroll() {
        throw null;
    }

    @Override // android.webkit.WebView, android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Action codes follow MotionEvent: 0 is down, 1 is up, 2 is move and 3 is cancel.
        int actionMasked = event.getActionMasked();
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked != 2) {
                    if (actionMasked != 3) {
                        return super.onInterceptTouchEvent(event);
                    }
                } else {
                    int y = (int) event.getY();
                    // abs is the vertical distance from the last recorded position; for example, a
                    // move from 120 to 118 gives 2, and 118 is recorded.
                    int abs = Math.abs(y - this.lastTouchY);
                    if (abs > 0) {
                        this.lastTouchY = y;
                    }
                    // After the position is recorded, the move is handed to WebView, so the base
                    // class decides whether to intercept.
                    return super.onInterceptTouchEvent(event);
                }
            }
            throw null;
        }
        // A down event starts a new gesture, so its Y becomes the reference for the moves that
        // follow.
        this.lastTouchY = (int) event.getY();
        throw null;
    }

    @Override // android.webkit.WebView
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouchEvent(MotionEvent event) {
        // The same action codes as in onInterceptTouchEvent apply; actions outside down, up, move
        // and cancel go to WebView's handling.
        int actionMasked = event.getActionMasked();
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked != 2) {
                    if (actionMasked != 3) {
                        if (actionMasked == 2) {
                            if (this.touchAllowed) {
                                return super.onTouchEvent(event);
                            }
                            return true;
                        }
                        return super.onTouchEvent(event);
                    }
                } else {
                    event.getY();
                    throw null;
                }
            }
            throw null;
        }
        // A down event resets the reference position for the new gesture.
        this.lastTouchY = (int) event.getY();
        throw null;
    }

    protected NestedScrollWebView() {
        super(null);
    }
}
