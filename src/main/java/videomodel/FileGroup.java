package videomodel;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * A header of the video list (a size range or a month) and, as Item, a video listed under it.
 */
public final class FileGroup {
    public final String id;
    public final String title;

    public FileGroup(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public static final class Item {
        public final String groupId;
        public final CacheFile2 file;

        public Item(String groupId, CacheFile2 file) {
            this.groupId = groupId;
            this.file = file;
        }
    }

    /** Rows are the same when they are the same header or the same video under the same header. */
    public static final class Callback extends DiffUtil.ItemCallback<Object> {
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            if (oldItem instanceof FileGroup && newItem instanceof FileGroup) {
                return Objects.equals(((FileGroup) oldItem).id, ((FileGroup) newItem).id);
            }
            if (oldItem instanceof Item && newItem instanceof Item) {
                return Objects.equals(((Item) oldItem).groupId, ((Item) newItem).groupId)
                        && Objects.equals(((Item) oldItem).file.id, ((Item) newItem).file.id);
            }
            return false;
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            if (oldItem instanceof FileGroup && newItem instanceof FileGroup) {
                return Objects.equals(((FileGroup) oldItem).title, ((FileGroup) newItem).title);
            }
            return oldItem == newItem;
        }
    }
}
