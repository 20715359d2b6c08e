/*
 * Keeps the player's controls in step with ExoPlayer events. The play/pause icon follows
 * playWhenReady, and the overlay hides when playback is requested and comes back at the end. The
 * seek bar's range is set once the media is ready.
 */
package app.ui.listener;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSeekBar;

import fancy.lib.videocompress.ui.activity.VideoPlayerActivity;

import fancybattery.clean.security.phonemaster.R;

import androidx.media3.common.Player;

public final class PlayerStateListener implements Player.Listener {
    public final ImageView overlayView;
    public final ImageView playPauseIcon;
    public final VideoPlayerActivity activity;
    public final AppCompatSeekBar seekBar;

    public PlayerStateListener(final VideoPlayerActivity activity, final ImageView playPauseIcon, final ImageView overlayView, final AppCompatSeekBar seekBar) {
        this.activity = activity;
        this.playPauseIcon = playPauseIcon;
        this.overlayView = overlayView;
        this.seekBar = seekBar;
    }

    @Override
    public void onPlayWhenReadyChanged(final boolean playWhenReady, final int reason) {
        this.playPauseIcon.setImageResource((playWhenReady ? R.drawable.ic_vector_video_pause : R.drawable.ic_vector_video_play));
        if (playWhenReady) {
            // 8 is View.GONE. The overlay is hidden only when playback starts; pausing leaves it
            // as it is.
            this.overlayView.setVisibility(8);
        }
    }

    @Override
    public void onPlaybackStateChanged(final int playbackState) {
        // 4 is Player.STATE_ENDED. Clearing playWhenReady here fires onPlayWhenReadyChanged, which
        // switches the icon back to play.
        if (playbackState == 4) {
            this.activity.player.setPlayWhenReady(false);
            this.overlayView.setVisibility(0);
        }
        else if (playbackState == 3) {
            this.seekBar.setMax((int)this.activity.player.getDuration());
        }
    }
}
