/*
 * Makes added rows appear at once: each add is reported finished immediately, and returning false
 * means nothing is queued to run.
 */
package app.recentapp.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

public final class LaunchItemAnimator extends DefaultItemAnimator {
    @Override
    public final boolean animateAdd(RecyclerView.ViewHolder holder) {
        dispatchAddFinished(holder);
        return false;
    }
}
