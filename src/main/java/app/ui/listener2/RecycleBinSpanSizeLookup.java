package app.ui.listener2;

import androidx.recyclerview.widget.GridLayoutManager;

import fancy.lib.alvavel.ui.activity.AlvaVelRecycleBinActivity;

public final class RecycleBinSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
	public final AlvaVelRecycleBinActivity activity;

	public RecycleBinSpanSizeLookup(AlvaVelRecycleBinActivity activity)
	{
		this.activity = activity;
	}

	// Items of view type 2 take the full row, all others one span.
	@Override
	public final int getSpanSize(int position)
	{
		// Type 2 rows fill the row using the span count from the layout manager; the other way
		// round from the photo grid.
		return activity.adapter.getItemViewType(position) == 2 ? activity.layoutManager.getSpanCount() : 1;
	}
}
