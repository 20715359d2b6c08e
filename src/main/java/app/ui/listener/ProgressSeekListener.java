/*
 * Listens to a seek bar on the video compress preview screen and turns each slider step into a
 * compression level through the indexes table. Each change then shows or hides the panel and
 * refreshes the compression info for the centered video. Touch start and stop do nothing.
 */
package app.ui.listener;

import android.view.View;
import android.widget.SeekBar;

import fancy.lib.videocompress.ui.activity.VideoCompressPreviewActivity;
import videomodel.CacheFile2;

public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final VideoCompressPreviewActivity activity;
    public final int[] indexes;
    public final View panel;
    
    public ProgressSeekListener(final VideoCompressPreviewActivity activity, final int[] indexes, final View panel) {
        this.activity = activity;
        this.indexes = indexes;
        this.panel = panel;
    }
    
    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
        // indexes maps slider position to level, so the bar's progress must stay below
        // indexes.length. With indexes {0, 1, 2}, position 2 gives level 2.
        final int level = this.indexes[n];
        final VideoCompressPreviewActivity activity = this.activity;
        activity.compressionLevel = level;
        // Level 2 hides the panel (8 is View.GONE) and every other level shows it (0 is
        // View.VISIBLE).
        this.panel.setVisibility((activity.compressionLevel == 2) ? 8 : 0);
        // videoList must hold a CacheFile2 at the layout manager's center position, or the cast
        // throws.
        this.activity.updateCompressInfo((CacheFile2) this.activity.videoList.get(this.activity.layoutManager.getCenterPosition()));
    }
    
    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }
    
    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
