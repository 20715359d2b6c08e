// Stand-in for androidx.recyclerview.widget.SimpleItemAnimator (not served as a jar): the item
// animator base that the app's animators extend; this RecyclerView stand-in does not animate.
package androidx.recyclerview.widget;

public abstract class SimpleItemAnimator extends RecyclerView.ItemAnimator {
    boolean mSupportsChangeAnimations = true;

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        mSupportsChangeAnimations = supportsChangeAnimations;
    }

    public boolean getSupportsChangeAnimations() {
        return mSupportsChangeAnimations;
    }

    public abstract boolean animateRemove(RecyclerView.ViewHolder holder);

    public abstract boolean animateAdd(RecyclerView.ViewHolder holder);

    public abstract boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY);

    /**
     * Unlike the library, these call no onRemoveFinished-style hook first and go straight to
     * dispatchAnimationFinished.
     */
    public final void dispatchRemoveFinished(RecyclerView.ViewHolder item) {
        dispatchAnimationFinished(item);
    }

    public final void dispatchAddFinished(RecyclerView.ViewHolder item) {
        dispatchAnimationFinished(item);
    }

    public final void dispatchMoveFinished(RecyclerView.ViewHolder item) {
        dispatchAnimationFinished(item);
    }

    public final void dispatchChangeFinished(RecyclerView.ViewHolder item, boolean oldItem) {
        dispatchAnimationFinished(item);
    }
}
