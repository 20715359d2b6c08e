/*
 * Takes a video file, finds the first FileGroup.Item row in the main activity's adapter list that
 * points to the same path, and asks the adapter to redraw that row.
 */
package app.ui.listener;

import app.common.CollectionUtils3;

import videomodel.CacheFile2;
import videomodel.FileGroup;

import fancy.lib.videocompress.ui.activity.VideoCompressMainActivity;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public final class ItemRefreshConsumer implements Consumer {
    public final VideoCompressMainActivity.GroupViewHolder holder;

    public ItemRefreshConsumer(VideoCompressMainActivity.GroupViewHolder groupViewHolder) {
        this.holder = groupViewHolder;
    }

    @Override
    public final void accept(Object obj) {
        CacheFile2 cacheFile2 = (CacheFile2) obj;
        androidx.recyclerview.widget.ListAdapter adapter = this.holder.activity.videoAdapter;
        List<Object> list = adapter.getCurrentList();
        // -1 means no row was found. It stays -1 when the list is empty or null, and then nothing
        // is redrawn.
        int indexOf = -1;
        if (CollectionUtils3.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                Object item = list.get(i);
                // Rows are matched by path, not by object identity, so a different CacheFile2
                // instance for the same file still finds its row.
                if (item instanceof FileGroup.Item && Objects.equals(cacheFile2.path, ((FileGroup.Item) item).file.path)) {
                    indexOf = i;
                    break;
                }
            }
        }
        if (indexOf >= 0) {
            adapter.notifyItemChanged(indexOf);
        }
    }
}
