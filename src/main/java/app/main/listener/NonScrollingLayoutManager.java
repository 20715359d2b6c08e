/*
 * Linear layout manager that reports it can never scroll vertically, while horizontal behaviour
 * stays that of LinearLayoutManager.
 */
package app.main.listener;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class NonScrollingLayoutManager extends LinearLayoutManager {
    public NonScrollingLayoutManager(Context context, int orientation, boolean reverse) {
        super(context, orientation, reverse);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
