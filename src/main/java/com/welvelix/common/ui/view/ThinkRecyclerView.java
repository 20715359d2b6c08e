/*
 * A RecyclerView that keeps an optional empty-state view in step with its contents and can ignore
 * touches. setAdapter registers dataObserver on each new adapter, and its change, insert and
 * remove callbacks, like setVisibility and setEmptyViewWithChecker, all lead to refreshEmptyState.
 * That method lets an EmptyChecker, when set, decide emptiness, and otherwise uses the adapter's
 * item count.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ThinkRecyclerView extends RecyclerView {

    public static final int DEFAULT_FLAG = 0;
    public final ThinkRecyclerView.EmptyStateObserver dataObserver = new ThinkRecyclerView.EmptyStateObserver();
    public View emptyView;
    public EmptyChecker emptyChecker;
    public boolean interactive = true;

    public ThinkRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // A second finger's events go to the same target as the first instead of being split
        // across item views.
        setMotionEventSplittingEnabled(false);
        if (attrs != null) {
            int[] attrsArray = new int[]{
                    android.R.attr.columnWidth
            };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            array.getDimensionPixelSize(0, -1);
            array.recycle();
        }
    }

    public void setAutoFitGridLayoutColumnWidth(int columnWidth) {
    }

    /**
     * A checker wins over the adapter, and with neither the empty view is hidden; for example, an
     * adapter with 0 items shows the empty view, while one with 3 items hides it.
     */
    public final void refreshEmptyState() {
        if (emptyView != null) {
            if (emptyChecker != null) {
                emptyView.setVisibility(emptyChecker.isEmpty() ? View.VISIBLE : View.GONE);
            } else if (getAdapter() != null) {
                emptyView.setVisibility(getAdapter().getItemCount() > 0 ? View.GONE : View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    public void setEmptyView(View newEmptyView) {
        setEmptyViewWithChecker(newEmptyView, null);
    }

    public final void setEmptyViewWithChecker(View newEmptyView, EmptyChecker checker) {
        emptyChecker = checker;
        // Both fields are set before refreshing, so the new view at once reflects the current
        // contents; a null view turns the empty-state handling off.
        emptyView = newEmptyView;
        refreshEmptyState();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (emptyView != null) {
            // A hidden list always hides its empty view too, and becoming visible again recomputes
            // it from the data.
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                emptyView.setVisibility(View.GONE);
            } else {
                refreshEmptyState();
            }
        }
    }

    // While not interactive, touch events are consumed without being dispatched.
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (!interactive) {
            return true;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    public void setIsInteractive(boolean isInteractive) {
        interactive = isInteractive;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter's
        // changes refresh the empty view, and setting the same adapter twice never registers the
        // observer twice, which RecyclerView's observable rejects with an exception.
        Adapter current = getAdapter();
        if (current != null) {
            current.unregisterAdapterDataObserver(dataObserver);
        }

        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }

        refreshEmptyState();
    }

    public interface EmptyChecker {
        boolean isEmpty();
    }

    /**
     * Range changes and moves keep the item count the same and do not refresh the empty view here.
     */
    final class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public final void onChanged() {
            refreshEmptyState();
        }

        @Override
        public final void onItemRangeInserted(final int positionStart, final int itemCount) {
            refreshEmptyState();
        }

        @Override
        public final void onItemRangeRemoved(final int positionStart, final int itemCount) {
            refreshEmptyState();
        }
    }
}
