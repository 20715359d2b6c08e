/*
 * Seeks the player only when the user lets go of the seek bar, not on each progress change during
 * a drag.
 */
package app.ui.listener;

import android.widget.SeekBar;

import fancy.lib.videocompress.ui.activity.VideoPlayerActivity;

public final class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoPlayerActivity activity;

    public PlayerSeekBarListener(final VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // Progress is in milliseconds because PlayerStateListener sets the bar's max to the
        // player's duration in ms.
        this.activity.player.seekTo(seekBar.getProgress());
    }
}
