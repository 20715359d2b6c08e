/*
 * A RecyclerView item animator that keeps the default add, remove and move animations but ends
 * change animations at once.
 */
package app.ui.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public final class ChangeItemAnimator extends DefaultItemAnimator {
    // Change animations are finished immediately instead of being animated.
    @Override // androidx.recyclerview.widget.SimpleItemAnimator
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        // When a change reuses the same holder, it is finished once; returning false tells
        // RecyclerView that no animation is pending.
        if (oldHolder == newHolder) {
            dispatchAnimationFinished(oldHolder);
            return false;
        }
        dispatchAnimationFinished(oldHolder);
        // newHolder can be null, and then only the old holder is finished.
        if (newHolder != null) {
            dispatchAnimationFinished(newHolder);
        }
        return false;
    }
}
