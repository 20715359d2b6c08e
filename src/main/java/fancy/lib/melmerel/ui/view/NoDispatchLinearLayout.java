package fancy.lib.melmerel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Layout whose children act as a single display block, with the touch handled by the layout
 * itself.
 */
public class NoDispatchLinearLayout extends LinearLayout {

    public NoDispatchLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Intercepts every touch so that child views never receive it
    @Override /* android.view.ViewGroup */
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return true;
    }
}
