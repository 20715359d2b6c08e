/*
 * Gives the grid span of each entry in the main video list. FileGroup headers take 3 spans and
 * every other entry takes 1, so with a span count of 3 a header fills its row and videos sit three
 * to a row.
 */
package app.ui.listener;

import androidx.recyclerview.widget.GridLayoutManager;

import videomodel.FileGroup;

import fancy.lib.videocompress.ui.activity.VideoCompressMainActivity;

public final class VideoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final VideoCompressMainActivity activity;

    public VideoSpanSizeLookup(VideoCompressMainActivity videoCompressMainActivity) {
        this.activity = videoCompressMainActivity;
    }

    @Override
    public final int getSpanSize(int i) {
        return this.activity.videoAdapter.getCurrentList().get(i) instanceof FileGroup ? 3 : 1;
    }
}
