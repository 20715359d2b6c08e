package app.ui.stickyheader;

import androidx.recyclerview.widget.RecyclerView;

import fastscroll.SectionTitleProvider;

/**
 * The list a StickyHeaderLayout scrolls: its RecyclerView and the provider naming the section at
 * an adapter position (null to use the list's adapter when it provides titles).
 */
public class StickyHeaderHost {
    public final RecyclerView recyclerView;
    public final SectionTitleProvider adapter;

    public StickyHeaderHost(RecyclerView recyclerView, SectionTitleProvider adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        // This may be null until a layout manager is set.
        return recyclerView.getLayoutManager();
    }

    /** Runs the step before every draw of the list. */
    public void addOnPreDrawListener(Runnable onPreDraw) {
        // The listener stays on the list's view tree observer for as long as it lives.
        recyclerView.getViewTreeObserver().addOnPreDrawListener(() -> {
            onPreDraw.run();
            // Returning true lets the draw go ahead.
            return true;
        });
    }
}
