package app.recentapp.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.q_2;

/**
 * Item animator used for the launch list.
 */
public final class LaunchItemAnimator extends q_2 {
    @Override
    public final boolean f(RecyclerView.ViewHolder holder) {
        b(holder);
        // Returning false tells RecyclerView that this animator will not run an animation for the
        // holder.
        return false;
    }
}
