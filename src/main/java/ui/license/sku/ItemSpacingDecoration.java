/*
 * Adds bottomSpacing pixels under every child of a RecyclerView with a LinearLayoutManager except
 * the last adapter item, so gaps appear only between items.
 */
package ui.license.sku;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int bottomSpacing;

    public ItemSpacingDecoration(int spacing) {
        this.bottomSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // The cast throws ClassCastException if another layout manager type is in use.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Without a layout manager, no offset is added.
        if (linearLayoutManager != null && recyclerView.getChildAdapterPosition(view) != linearLayoutManager.getItemCount() - 1) {
            rect.bottom = this.bottomSpacing;
        }
    }
}
