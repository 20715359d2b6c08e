/*
 * Tells the game grid's GridLayoutManager how many columns each adapter position takes.
 */
package selmemex;

import androidx.recyclerview.widget.GridLayoutManager;

import fancy.lib.gameassistant.ui.activity.SelmeMexMainActivity;

public final class GameGridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final fancy.lib.gameassistant.ui.activity.SelmeMexMainActivity activity;
    public final GridLayoutManager layoutManager;

    public GameGridSpanSizeLookup(fancy.lib.gameassistant.ui.activity.SelmeMexMainActivity activity, GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int getSpanSize(int position) {
        fancy.lib.gameassistant.ui.activity.SelmeMexMainActivity activity = this.activity;
        // The span count is read on every call. On a 4-span grid, four items of type 2 share a
        // row, while an item of any other type fills a row alone.
        return activity.adapter.getItemViewType(position) == 2 ? 1 : layoutManager.getSpanCount();
    }
}
