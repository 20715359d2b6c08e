package app.ui.stickyheader;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.task.ViewLayoutTask;

/**
 * A fast-scroll bar drawn over a list: a track (header) along the list's end edge, a thumb (icon)
 * placed by the scroll position, and a label naming the section at the top of the list. They
 * are laid out again before every draw of the list (ViewLayoutTask kind 1).
 */
public class StickyHeaderLayout {
    public final ViewGroup container;
    public final Object host;
    public final View header;
    public final View icon;
    public final AppCompatTextView label;
    public final int headerWidth;
    public final int iconWidth;
    public final int iconHeight;
    public boolean visible;
    public int topOffset;

    public StickyHeaderLayout(StickyHeaderHost host, View header, View icon, AppCompatTextView label,
                              int headerWidth, int iconWidth, int iconHeight) {
        this.host = host;
        this.container = host.recyclerView;
        this.header = header;
        this.icon = icon;
        this.label = label;
        this.headerWidth = headerWidth;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        // Other or missing layout params are replaced with wrap-content FrameLayout params.
        if (!(label.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            label.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Views in the overlay draw over the list without being its children, so the list never
        // lays them out; they are placed through layoutChild.
        container.getOverlay().add(header);
        container.getOverlay().add(icon);
        container.getOverlay().add(label);
        host.addOnPreDrawListener(new ViewLayoutTask(this, 1));
    }

    /**
     * Works out from the list whether there is anything to scroll (visible) and where the thumb
     * goes (topOffset, 0 at the first item, the full track at the last screen).
     */
    public void reset() {
        StickyHeaderHost stickyHeaderHost = (StickyHeaderHost) host;
        RecyclerView recyclerView = stickyHeaderHost.recyclerView;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager layoutManager = stickyHeaderHost.getLayoutManager();
        int itemCount = adapter != null ? adapter.getItemCount() : 0;
        int shown = recyclerView.getChildCount();
        // range is how many items lie beyond one screen of shown rows; when it is 0 or less, there
        // is nothing to scroll.
        int range = itemCount - shown;
        visible = layoutManager != null && shown > 0 && range > 0;
        if (!visible) {
            topOffset = 0;
            return;
        }
        // The position is clamped to 0..range so that the thumb never leaves the track.
        int first = Math.min(Math.max(layoutManager.getPosition(recyclerView.getChildAt(0)), 0), range);
        Rect padding = getPadding();
        // The track is the inner height minus the thumb; e.g. a 1000 px list with no padding and a
        // 100 px thumb gives 900.
        int thumbRange = Math.max(container.getHeight() - padding.top - padding.bottom - iconHeight, 0);
        // long avoids int overflow in the product; e.g. 900 * 50 / 100 puts the thumb at 450.
        topOffset = (int) ((long) thumbRange * first / range);
    }

    public Rect getPadding() {
        return new Rect(container.getPaddingLeft(), container.getPaddingTop(), container.getPaddingRight(), container.getPaddingBottom());
    }

    /** Places a child of the overlay, following the list's own scroll. */
    public void layoutChild(View child, int left, int top, int right, int bottom) {
        int scrollX = container.getScrollX();
        int scrollY = container.getScrollY();
        // The list's scroll is added so that coordinates given on screen land in the list's
        // scrolled coordinates.
        child.layout(left + scrollX, top + scrollY, right + scrollX, bottom + scrollY);
    }
}
