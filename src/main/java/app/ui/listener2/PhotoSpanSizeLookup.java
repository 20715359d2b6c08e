package app.ui.listener2;

import androidx.recyclerview.widget.GridLayoutManager;

import fancy.lib.alvavel.ui.activity.AlvaVelMainActivity;

public final class PhotoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
	public final AlvaVelMainActivity activity;

	public PhotoSpanSizeLookup(AlvaVelMainActivity activity)
	{
		this.activity = activity;
	}

	// Items of view type 2 take one span, all others the full row.
	@Override
	public final int getSpanSize(int position)
	{
		// Header rows span the full width taken from the grid manager, so the grid count must be
		// set before layout.
		return activity.photoAdapter.getItemViewType(position) == 2 ? 1 : activity.gridLayoutManager.getSpanCount();
	}
}
