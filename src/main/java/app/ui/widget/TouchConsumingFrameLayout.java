/*
 * A FrameLayout that consumes every touch reaching it, so touches its children do not handle never
 * pass to views behind it.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchConsumingFrameLayout extends FrameLayout {
    public TouchConsumingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning true for the down event also makes this view receive the rest of that gesture.
        return true;
    }

    public TouchConsumingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
