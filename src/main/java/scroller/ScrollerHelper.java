package scroller;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Finds the child of a horizontal list whose centre is nearest the list's centre.
 */
public final class ScrollerHelper {
    /** Adapter position of the centred child, or -1 when the list shows none. */
    public final int findCenterPosition(RecyclerView recyclerView) {
        // The centre in the list's own coordinates, which the child left and right values also
        // use.
        int center = recyclerView.getWidth() / 2;
        int best = -1;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int childCenter = (child.getLeft() + child.getRight()) / 2;
            int distance = Math.abs(childCenter - center);
            // Strict less-than, so on a tie the first child found wins.
            if (distance < bestDistance) {
                bestDistance = distance;
                // Can be -1 when the nearest child has no adapter position yet.
                best = recyclerView.getChildAdapterPosition(child);
            }
        }
        return best;
    }

    /** How far the list must scroll for the child at position to be centred (0 if not shown). */
    public final int distanceToCenter(RecyclerView recyclerView, int position) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (recyclerView.getChildAdapterPosition(child) == position) {
                // Positive when the child is right of centre. Width 1000 with a child from 600 to
                // 800 gives 700 - 500 = 200.
                return (child.getLeft() + child.getRight()) / 2 - recyclerView.getWidth() / 2;
            }
        }
        // 0 for a child that is not laid out, so callers cannot tell it apart from one already
        // centred.
        return 0;
    }
}
