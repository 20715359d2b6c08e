/*
 * Handles the selection control of a group header on the main compression screen. If the group was
 * shown as unselected, every video in it is added to the activity's selected list; if it was shown
 * as selected, those videos are removed. Afterwards it redraws the affected rows and the header
 * and updates the next button.
 */
package app.ui.listener;

import android.view.View;

import videomodel.CacheFile2;
import videomodel.FileGroup;

import fancy.lib.videocompress.ui.activity.VideoCompressMainActivity;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public final class SelectClickListener implements View.OnClickListener {
    public final VideoCompressMainActivity.GroupViewHolder holder;
    public final FileGroup item;
    public final boolean selected;

    public SelectClickListener(VideoCompressMainActivity.GroupViewHolder groupViewHolder, FileGroup fileGroup, boolean z) {
        this.holder = groupViewHolder;
        this.item = fileGroup;
        this.selected = z;
    }

    @Override
    public final void onClick(View view) {
        VideoCompressMainActivity.GroupViewHolder groupViewHolder = this.holder;
        VideoCompressMainActivity videoCompressMainActivity = groupViewHolder.activity;
        androidx.recyclerview.widget.ListAdapter adapter = videoCompressMainActivity.videoAdapter;
        LinkedList<CacheFile2> linkedList = videoCompressMainActivity.selectedVideos;
        // Walks the whole adapter list. Rows that belong to other groups are not changed.
        List<Object> list = adapter.getCurrentList();
        for (int i = 0; i < list.size(); i++) {
            Object obj = list.get(i);
            if (obj instanceof FileGroup.Item) {
                FileGroup.Item groupItem = (FileGroup.Item) obj;
                CacheFile2 cacheFile2 = groupItem.file;
                if (Objects.equals(groupItem.groupId, this.item.id)) {
                    boolean isSelected = this.selected;
                    // The contains check keeps duplicates out when some of the group's videos are
                    // already selected.
                    if (!isSelected && !linkedList.contains(cacheFile2)) {
                        linkedList.add(cacheFile2);
                    }
                    // Removed rows are redrawn here, because the consumer below only reaches
                    // videos that are still selected.
                    if (isSelected) {
                        linkedList.remove(cacheFile2);
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
        // Redraws the row of every selected video, in any group.
        linkedList.forEach(new ItemRefreshConsumer(groupViewHolder));
        // -1 (NO_POSITION) means the header is no longer bound, so it is not redrawn.
        if (groupViewHolder.getBindingAdapterPosition() >= 0) {
            adapter.notifyItemChanged(groupViewHolder.getBindingAdapterPosition());
        }
        groupViewHolder.activity.updateNextButton();
    }
}
