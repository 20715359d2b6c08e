/*
 * Self-repeating task that refreshes the player's elapsed/total time label and the seek bar
 * position. Each run posts itself again on playerView with a 300 ms delay, so it keeps running
 * until it is removed from that view's queue.
 */
package app.ui.listener;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import fancy.lib.videocompress.ui.activity.VideoPlayerActivity;

import app.servicestarter.ByteFormatter;

public final class PlayProgressUpdater implements Runnable {
    public final VideoPlayerActivity activity;
    public final TextView timeLabel;
    public final AppCompatSeekBar seekBar;
    public final PlayerView playerView;

    public PlayProgressUpdater(final VideoPlayerActivity activity, final TextView timeLabel, final AppCompatSeekBar seekBar, final PlayerView playerView) {
        this.activity = activity;
        this.timeLabel = timeLabel;
        this.seekBar = seekBar;
        this.playerView = playerView;
    }

    @Override
    public void run() {
        final VideoPlayerActivity activity = this.activity;
        final TextView timeLabel = this.timeLabel;

        final StringBuilder sb = new StringBuilder();

        final ExoPlayer player = activity.player;
        // Whole seconds, truncated: a position of 75,900 ms gives 75 for formatTime.
        final long n = player.getCurrentPosition() / 1000L;
        final String a = ByteFormatter.formatTime(n);

        sb.append(a);
        sb.append("/");

        final ExoPlayer player2 = activity.player;
        final long n2 = player2.getDuration() / 1000L;
        // The label reads elapsed, a slash, then total, each formatted from whole seconds.
        final CharSequence text = sb.toString() + ByteFormatter.formatTime(n2);

        timeLabel.setText(text);

        final ExoPlayer player3 = activity.player;
        final long current = player3.getCurrentPosition();
        // The seek bar works in milliseconds, because PlayerStateListener sets its max to the
        // player's duration in ms.
        final int progress = (int)current;

        this.seekBar.setProgress(progress);
        this.playerView.postDelayed(this, 300L);
    }
}
