/*
 * Refreshes the adapter row that shows a given CacheFile2. It scans the activity's videoAdapter
 * list for the first FileGroup.Item whose file id matches, then asks the adapter to rebind that
 * position.
 */
package app.ui.listener;

import androidx.recyclerview.widget.ListAdapter;

import fancy.lib.videocompress.ui.activity.VideoCompressMainActivity;

import app.common.CollectionUtils3;

import videomodel.CacheFile2;
import videomodel.FileGroup;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public final class AdapterItemUpdateConsumer implements Consumer {
    public final VideoCompressMainActivity.VideoViewHolder owner;

    public AdapterItemUpdateConsumer(final VideoCompressMainActivity.VideoViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void accept(final Object o) {
        final CacheFile2 item = (CacheFile2) o;
        final ListAdapter adapter = this.owner.activity.videoAdapter;
        final List list = adapter.getCurrentList();
        // -1 means not found. It stays -1 for an empty list or when nothing matches, and then no
        // row is notified.
        int index = -1;
        Object o2;
        if (CollectionUtils3.isNotEmpty(list)) {
            for (int n = 0; n < list.size(); n++) {
                o2 = list.get(n);
                // Objects.equals lets two null ids match. Rows of other types are skipped but
                // still counted, so n is the adapter position.
                if (o2 instanceof FileGroup.Item && Objects.equals(item.id, ((FileGroup.Item) o2).file.id)) {
                    index = n;
                    break;
                }
            }
        }
        if (index < 0) {
            return;
        }
        adapter.notifyItemChanged(index);
    }
}
