/*
 * Toggles playback of the player activity's ExoPlayer, flipping playWhenReady on each click.
 */
package app.ui.listener;

import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import fancy.lib.videocompress.ui.activity.VideoPlayerActivity;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public PlayPauseClickListener(final VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // In STATE_ENDED resuming would otherwise leave playback stuck at the end.
        if (this.activity.player.getPlaybackState() == Player.STATE_ENDED) {
            this.activity.player.seekTo(0L);
        }
        final ExoPlayer player = this.activity.player;
        // Reading getPlayWhenReady just before setting it makes taps alternate;
        // PlayerStateListener updates the icon from the change this causes.
        player.setPlayWhenReady(!player.getPlayWhenReady());
    }
}
