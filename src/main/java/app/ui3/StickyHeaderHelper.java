package app.ui3;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.expandable.ExpandableAdapter2;

import expandable.FlatItem;

/**
 * Keeps the header of the group at the top of a grouped list pinned in a container above the list:
 * as the list scrolls (or its data changes), the container shows that group's header row, bound by
 * the adapter itself. Its visibility is left to the screen.
 */
public final class StickyHeaderHelper<A extends ExpandableAdapter2> {
    public final ViewGroup container;
    public final RecyclerView recyclerView;
    public final A adapter;
    private RecyclerView.ViewHolder headerHolder;

    public StickyHeaderHelper(ViewGroup container, RecyclerView recyclerView, A adapter) {
        this.container = container;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    /**
     * Call once; every call adds another scroll listener and another data observer.
     */
    public void setup() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                update();
            }
        });
        // Only full data changes are observed; range notifications do not call update().
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                update();
            }
        });
        update();
    }

    /** Binds the header of the group that holds the first visible row. */
    public void update() {
        // With an empty list the header keeps its last binding.
        if (adapter.getItemCount() <= 0) {
            return;
        }
        int first = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // NO_POSITION (-1) before layout is clamped to 0. Other layout managers always start
            // at row 0.
            first = Math.max(0, ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition());
        }
        // The list can have shrunk since the last layout.
        if (first >= adapter.getItemCount()) {
            first = adapter.getItemCount() - 1;
        }
        FlatItem item = adapter.expandableList.getFlatItem(first);
        // The flat position of the header row of the first visible row's group.
        int headerPosition = adapter.expandableList.groupStartPosition(item.groupIndex);
        // One header holder is made, with the group view type, and reused. The container is
        // cleared so it holds only that header.
        if (headerHolder == null) {
            headerHolder = adapter.onCreateViewHolder(container, FlatItem.GROUP);
            container.removeAllViews();
            container.addView(headerHolder.itemView);
        }
        adapter.onBindViewHolder(headerHolder, headerPosition);
    }
}
