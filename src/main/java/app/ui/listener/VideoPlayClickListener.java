/*
 * Opens VideoPlayerActivity for one video: item's outputPath when a CompressResult is given,
 * otherwise fallbackItem's path.
 */
package app.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import fancy.lib.videocompress.ui.activity.VideoPlayerActivity;

import videomodel.CacheFile2;
import videomodel.CompressResult;

public final class VideoPlayClickListener implements View.OnClickListener {
    public final CompressResult item;
    public final CacheFile2 fallbackItem;

    public VideoPlayClickListener(final CompressResult item, final CacheFile2 fallbackItem) {
        this.item = item;
        this.fallbackItem = fallbackItem;
    }

    @Override
    public void onClick(final View v) {
        final Context context = v.getContext();
        // fallbackItem must be non-null whenever item is null; when both are given, item's
        // outputPath wins.
        final String videoPath = (this.item == null) ? this.fallbackItem.path : this.item.outputPath;
        final int defaultFlags = VideoPlayerActivity.DEFAULT_FLAGS;
        final Intent intent = new Intent(context, VideoPlayerActivity.class);
        // The path goes under vpa:path, the extra VideoPlayerActivity reads, as in the other
        // launchers in this package.
        intent.putExtra("vpa:path", videoPath);
        context.startActivity(intent);
    }
}
