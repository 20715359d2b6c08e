// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator (not served as a jar): finishes
// every change at once (no animation).
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends SimpleItemAnimator {
    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
            int fromLeft, int fromTop, int toLeft, int toTop) {
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }
}
