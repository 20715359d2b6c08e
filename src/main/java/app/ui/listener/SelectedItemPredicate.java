/*
 * Tests whether a list entry's video is in the main activity's selected list. The entry must be a
 * FileGroup.Item, otherwise the cast throws ClassCastException.
 */
package app.ui.listener;

import videomodel.FileGroup;

import fancy.lib.videocompress.ui.activity.VideoCompressMainActivity;

import java.util.function.Predicate;

public final class SelectedItemPredicate implements Predicate {
    public final VideoCompressMainActivity.GroupViewHolder holder;

    public SelectedItemPredicate(VideoCompressMainActivity.GroupViewHolder groupViewHolder) {
        this.holder = groupViewHolder;
    }

    @Override
    public final boolean test(Object obj) {
        return this.holder.activity.selectedVideos.contains(((FileGroup.Item) obj).file);
    }
}
