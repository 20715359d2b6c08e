package tabs;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swallows touches, so a pager cannot be swiped.
 */
public final class TouchBlockingListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every event, so the view never sees a drag.
        return true;
    }
}
