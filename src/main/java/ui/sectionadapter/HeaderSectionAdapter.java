/*
 * Shows an optional header at position 0 ahead of the parent adapter's flattened sections. Each
 * position-based override subtracts the header count, 1 with a header and 0 without, before
 * delegating to the parent, and getItemCount adds it back. The header gets view type 3, apart from
 * the parent's 1 for groups and 2 for children, and onCreateViewHolder routes that type to
 * onCreateHeaderViewHolder.
 */
package ui.sectionadapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Similar to {@link SectionedAdapter}, but add a header view above all groups
 * @noinspection unused*/
public abstract class HeaderSectionAdapter<
        H, HVH extends RecyclerView.ViewHolder, G extends SectionedAdapter.Section,
        GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder
        > extends SectionedAdapter<G, GVH, CVH> {

    /**
     * Null means no header; set it through setHeader so the RecyclerView hears of the change.
     */
    public H header;

    public final boolean hasHeader() {
        return header != null;
    }

    @Override
    public final int getItemViewType(int position) {
        int headerCount = hasHeader() ? 1 : 0;
        // Example: with a header, position 0 is type 3 and position 1 becomes parent position 0,
        // the first group item, type 1.
        if (position < headerCount) return 3;
        return super.getItemViewType(position - headerCount);
    }

    @Override
    public final int getItemCount() {
        return super.getItemCount() + (hasHeader() ? 1 : 0);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headerCount = hasHeader() ? 1 : 0;
        if (position < headerCount) {
            // The cast holds because type 3 holders come only from onCreateHeaderViewHolder.
            @SuppressWarnings("unchecked") HVH hvh = (HVH) holder;
            onBindHeaderViewHolder(hvh, header);
        } else {
            super.onBindViewHolder(holder, position - headerCount);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int headerCount = hasHeader() ? 1 : 0;
        if (position < headerCount) {
            @SuppressWarnings("unchecked") HVH hvh = (HVH) holder;
            // Payloads are not passed on; the header is always fully rebound.
            onBindHeaderViewHolder(hvh, header);
        } else {
            super.onBindViewHolder(holder, position - headerCount, payloads);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 3 ? onCreateHeaderViewHolder(parent) : super.onCreateViewHolder(
                parent,
                viewType
        );
    }

    /**
     * hadHeader is read before the assignment so the right change is reported: an insertion, a
     * removal when null replaces a header, a change, or nothing when there was and is no header.
     */
    public final void setHeader(H header) {
        boolean hadHeader = hasHeader();
        this.header = header;
        if (!hadHeader && hasHeader()) notifyItemInserted(0);
        else if (hadHeader && !hasHeader()) notifyItemRemoved(0);
        else if (hadHeader) notifyItemChanged(0);
    }

    public abstract HVH onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(HVH holder, H header);
}
