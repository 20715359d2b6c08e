package app.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import expandable.FlatItem;
import fancy.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import milelia.RecycleBinAdapter;
import photoview.PhotoViewFragment;
import screenshot.list.RecycleBinScreenshotGroup;

/**
 * Runs one of several click actions, chosen by {@code type}.
 */
public final class RecycleItemClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public RecycleItemClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 3: {
                // A recycled screenshot was tapped: it opens in the photo viewer, at its place in
                // the flat list of all recycled screenshots.
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) target;
                ScreenshotRecycleBinActivity activity = (ScreenshotRecycleBinActivity) HostActivities.of(holder.itemView.getContext());
                // The position is -1 (NO_POSITION) while the row is being removed or not yet laid
                // out, so such a tap is ignored.
                int position = holder.getBindingAdapterPosition();
                if (activity == null || position < 0) {
                    return;
                }
                RecycleBinAdapter adapter = activity.adapter;
                // A flat position maps to a group index and a child index within that group.
                FlatItem flatItem = adapter.expandableList.getFlatItem(position);
                RecycleBinScreenshotGroup group = (RecycleBinScreenshotGroup) adapter.expandableList.groups.get(flatItem.groupIndex);
                // The viewer takes an index into groupItems, the ungrouped list, so the child is
                // looked up there.
                int index = adapter.groupItems.indexOf(group.items.get(flatItem.childIndex));
                PhotoViewFragment.show(activity, index, null);
                break;
            }
            default:
                break;
        }
    }
}
