/*
 * Base adapter for selectable rows: refreshSelection asks the subclass whether a position counts,
 * then rebinds just that row with SELECTION_PAYLOAD and notifies the optional listener.
 */
package app.selection;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public boolean selectionMode = false;

    public interface SelectionListener {
        void onSelectionChanged();
    }

    // Payload for partial rebinds when only the selection state changed
    public static final Object SELECTION_PAYLOAD = new Object();

    public SelectionListener listener;

    public abstract boolean isSelectable(int position);

    public final void refreshSelection(int position) {
        // The && short-circuits, so isSelectable, which subclasses may use for side effects, runs
        // only in selection mode.
        if (selectionMode && isSelectable(position)) {
            notifyItemChanged(position, SELECTION_PAYLOAD);

            if (listener != null) {
                listener.onSelectionChanged();
            }
        }
    }
}
